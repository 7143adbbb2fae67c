/*
 * Decodes a RegisteredKey from a Parcel with the Play services SafeParcelReader: the key handle in
 * field 2 is decoded through KeyHandle.CREATOR, and fields 3 and 4 give the challenge and app id
 * strings, each left null when absent.
 */
package app.fido.parcel;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.android.gms.fido.u2f.api.common.KeyHandle;
import com.google.android.gms.fido.u2f.api.common.RegisteredKey;

import com.google.android.gms.common.internal.safeparcel.SafeParcelReader;

public final class RegisteredKeyCreator implements Parcelable.Creator {
	@Override
	public final Object createFromParcel(Parcel parcel) {
		int end = SafeParcelReader.validateObjectHeader(parcel);
		KeyHandle keyHandle = null;
		String challenge = null;
		String appId = null;
		while (parcel.dataPosition() < end) {
			int header = parcel.readInt();
			switch ((char) header) {
			case 2:
				keyHandle = SafeParcelReader.createParcelable(parcel, header, KeyHandle.CREATOR);
				break;
			case 3:
				challenge = SafeParcelReader.createString(parcel, header);
				break;
			case 4:
				appId = SafeParcelReader.createString(parcel, header);
				break;
			default:
				SafeParcelReader.skipUnknownField(parcel, header);
				break;
			}
		}
		// ensureAtEnd throws a parse exception when the position is not exactly at end, so a
		// length mismatch is reported instead of being accepted.
		SafeParcelReader.ensureAtEnd(parcel, end);
		return new RegisteredKey(keyHandle, challenge, appId);
	}

	@Override
	public final Object[] newArray(int size) {
		return new RegisteredKey[size];
	}

}
