/*
 * Decodes SignRequestParams from a safe-parcel encoded Parcel: request id, timeout, app id Uri,
 * challenge bytes, a list of RegisteredKey, a ChannelIdValue and a display hint, from field ids 2
 * to 8. It follows the same layout as the register-request params reader except that field 5 holds
 * raw challenge bytes instead of a request list.
 */
package app.fido.parcel;

import android.net.Uri;
import android.os.Parcel;
import android.os.Parcelable;

import com.google.android.gms.fido.u2f.api.common.ChannelIdValue;
import com.google.android.gms.fido.u2f.api.common.RegisteredKey;
import com.google.android.gms.fido.u2f.api.common.SignRequestParams;

import java.util.ArrayList;

import app.safeparcel.SafeParcelReader;

public final class SignRequestParamsCreator implements Parcelable.Creator {
	@Override
	public final Object createFromParcel(Parcel parcel) {
		int end = SafeParcelReader.readHeader(parcel);
		// Request id and timeout are boxed so a parcel without them yields null rather than 0.
		Integer requestId = null;
		Double timeoutSeconds = null;
		Uri appId = null;
		byte[] challenge = null;
		ArrayList registeredKeys = null;
		ChannelIdValue channelIdValue = null;
		String displayHint = null;
		while (parcel.dataPosition() < end) {
			int header = parcel.readInt();
			// Unknown ids, including 1, are skipped via skipField; a repeated id keeps the last
			// value read.
			switch ((char) header) {
			case 2:
				requestId = SafeParcelReader.readInteger(header, parcel);
				break;
			case 3:
				timeoutSeconds = SafeParcelReader.readDouble(header, parcel);
				break;
			case 4:
				appId = SafeParcelReader.readParcelable(parcel, header, Uri.CREATOR);
				break;
			case 5:
				challenge = SafeParcelReader.readByteArray(header, parcel);
				break;
			case 6:
				registeredKeys = SafeParcelReader.readTypedList(parcel, header, RegisteredKey.CREATOR);
				break;
			case 7:
				channelIdValue = SafeParcelReader.readParcelable(parcel, header, ChannelIdValue.CREATOR);
				break;
			case 8:
				displayHint = SafeParcelReader.readString(header, parcel);
				break;
			default:
				SafeParcelReader.skipField(header, parcel);
				break;
			}
		}
		SafeParcelReader.checkEnd(end, parcel);
		return new SignRequestParams(requestId, timeoutSeconds, appId, challenge, registeredKeys, channelIdValue, displayHint);
	}

	@Override
	public final Object[] newArray(int size) {
		return new SignRequestParams[size];
	}
}
