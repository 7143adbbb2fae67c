/*
 * Reads a KeyHandle from a safe-parcel encoded Parcel: fields 1 to 4 supply the version code, key
 * bytes, protocol version string and a list of Transport values decoded with Transport.CREATOR,
 * and any other field id is skipped so reading continues at the next field.
 */
package app.fido.parcel;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.android.gms.fido.common.Transport;
import com.google.android.gms.fido.u2f.api.common.KeyHandle;

import java.util.ArrayList;

import app.safeparcel.SafeParcelReader;

public final class KeyHandleCreator implements Parcelable.Creator {
	@Override
	public final Object createFromParcel(Parcel parcel) {
		int end = SafeParcelReader.readHeader(parcel);
		byte[] bytes = null;
		String protocolVersion = null;
		ArrayList transports = null;
		// Stays 0 when field 1 is absent; the other locals stay null in the same way.
		int versionCode = 0;
		while (parcel.dataPosition() < end) {
			int header = parcel.readInt();
			switch ((char) header) {
			case 1:
				versionCode = SafeParcelReader.readInt(header, parcel);
				break;
			case 2:
				bytes = SafeParcelReader.readByteArray(header, parcel);
				break;
			case 3:
				protocolVersion = SafeParcelReader.readString(header, parcel);
				break;
			case 4:
				transports = SafeParcelReader.readTypedList(parcel, header, Transport.CREATOR);
				break;
			default:
				SafeParcelReader.skipField(header, parcel);
				break;
			}
		}
		SafeParcelReader.checkEnd(end, parcel);
		return new KeyHandle(versionCode, bytes, protocolVersion, transports);
	}

	@Override
	public final Object[] newArray(int size) {
		return new KeyHandle[size];
	}

}
