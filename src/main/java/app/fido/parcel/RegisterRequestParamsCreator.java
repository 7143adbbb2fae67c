/*
 * Decodes RegisterRequestParams from a safe-parcel encoded Parcel, taking field ids 2 to 8 in turn
 * as request id, timeout, app id Uri, a list of RegisterRequest, a list of RegisteredKey, a
 * ChannelIdValue and a display hint. Nested values are built by the CREATOR of their own type
 * while the loop walks the fields.
 */
package app.fido.parcel;

import android.net.Uri;
import android.os.Parcel;
import android.os.Parcelable;

import com.google.android.gms.fido.u2f.api.common.ChannelIdValue;
import com.google.android.gms.fido.u2f.api.common.RegisterRequest;
import com.google.android.gms.fido.u2f.api.common.RegisterRequestParams;
import com.google.android.gms.fido.u2f.api.common.RegisteredKey;

import java.util.ArrayList;

import app.safeparcel.SafeParcelReader;

public final class RegisterRequestParamsCreator implements Parcelable.Creator {
	@Override
	public final Object createFromParcel(Parcel parcel) {
		int end = SafeParcelReader.readHeader(parcel);
		// Boxed types let an absent request id or timeout reach the constructor as null instead of
		// 0.
		Integer requestId = null;
		Double timeoutSeconds = null;
		Uri appId = null;
		ArrayList registerRequests = null;
		ArrayList registeredKeys = null;
		ChannelIdValue channelIdValue = null;
		String displayHint = null;
		while (parcel.dataPosition() < end) {
			int header = parcel.readInt();
			// A field id repeated in the parcel overwrites the earlier value; there is no case for
			// id 1 here, so it is skipped like any unknown id.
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
				registerRequests = SafeParcelReader.readTypedList(parcel, header, RegisterRequest.CREATOR);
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
		return new RegisterRequestParams(requestId, timeoutSeconds, appId, registerRequests, registeredKeys, channelIdValue, displayHint);
	}

	@Override
	public final Object[] newArray(int size) {
		return new RegisterRequestParams[size];
	}
}
