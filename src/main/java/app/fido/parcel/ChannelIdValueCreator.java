/*
 * Rebuilds a ChannelIdValue from a safe-parcel encoded Parcel by reading fields until the end
 * offset given by the header, then checking the end and constructing the value; absent fields keep
 * 0 or null.
 */
package app.fido.parcel;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.android.gms.fido.u2f.api.common.ChannelIdValue;

import app.safeparcel.SafeParcelReader;

public final class ChannelIdValueCreator implements Parcelable.Creator {
	@Override
	public final Object createFromParcel(Parcel parcel) {
		int end = SafeParcelReader.readHeader(parcel);
		int type = 0;
		String stringValue = null;
		String objectValue = null;
		while (parcel.dataPosition() < end) {
			int header = parcel.readInt();
			// Casting to char keeps the low 16 bits of the header, which pick the field; a
			// repeated id overwrites the earlier value.
			switch ((char) header) {
			case 2:
				type = SafeParcelReader.readInt(header, parcel);
				break;
			case 3:
				stringValue = SafeParcelReader.readString(header, parcel);
				break;
			case 4:
				objectValue = SafeParcelReader.readString(header, parcel);
				break;
			default:
				SafeParcelReader.skipField(header, parcel);
				break;
			}
		}
		SafeParcelReader.checkEnd(end, parcel);
		return new ChannelIdValue(type, stringValue, objectValue);
	}

	@Override
	public final Object[] newArray(int size) {
		return new ChannelIdValue[size];
	}

}
