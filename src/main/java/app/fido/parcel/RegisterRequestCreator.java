/*
 * Decodes a RegisterRequest from a safe-parcel encoded Parcel, reading the version code, protocol
 * version, challenge bytes and app id from fields 1 to 4 until the header's end offset, then
 * checking the end before constructing it.
 */
package app.fido.parcel;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.android.gms.fido.u2f.api.common.RegisterRequest;

import app.safeparcel.SafeParcelReader;

public final class RegisterRequestCreator implements Parcelable.Creator {
	@Override
	public final Object createFromParcel(Parcel parcel) {
		int end = SafeParcelReader.readHeader(parcel);
		int versionCode = 0;
		String protocolVersion = null;
		byte[] challenge = null;
		String appId = null;
		while (parcel.dataPosition() < end) {
			int header = parcel.readInt();
			// The low 16 bits of each header choose the field; unknown ids are skipped so reading
			// continues with the next field.
			switch ((char) header) {
			case 1:
				versionCode = SafeParcelReader.readInt(header, parcel);
				break;
			case 2:
				protocolVersion = SafeParcelReader.readString(header, parcel);
				break;
			case 3:
				challenge = SafeParcelReader.readByteArray(header, parcel);
				break;
			case 4:
				appId = SafeParcelReader.readString(header, parcel);
				break;
			default:
				SafeParcelReader.skipField(header, parcel);
				break;
			}
		}
		SafeParcelReader.checkEnd(end, parcel);
		return new RegisterRequest(versionCode, protocolVersion, challenge, appId);
	}

	@Override
	public final Object[] newArray(int size) {
		return new RegisterRequest[size];
	}

}
