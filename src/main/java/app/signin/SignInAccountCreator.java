/*
 * Rebuilds a SignInAccount from a tagged-field parcel. It reads ids 4 and 8 as strings and id 7 as
 * a nested GoogleSignInAccount, and skips every other id until the recorded end.
 */
package app.signin;

import app.parcel.ParcelReader;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.android.gms.auth.api.signin.GoogleSignInAccount;
import com.google.android.gms.auth.api.signin.SignInAccount;

public final class SignInAccountCreator implements Parcelable.Creator {
    @Override // android.os.Parcelable.Creator
    public final Object createFromParcel(Parcel parcel) {
        int end = ParcelReader.readObjectEnd(parcel);
        String stringField4 = "";
        GoogleSignInAccount googleSignInAccount = null;
        // Both string fields start as an empty string rather than null, so a missing id 4 or 8
        // still yields a non-null value, while the account stays null if id 7 is missing.
        String stringField8 = stringField4;
        while (parcel.dataPosition() < end) {
            int header = parcel.readInt();
            char fieldId = (char) header;
            if (fieldId == 4) {
                stringField4 = ParcelReader.readString(header, parcel);
            } else if (fieldId == 7) {
                googleSignInAccount = ParcelReader.readParcelable(parcel, header, GoogleSignInAccount.CREATOR);
            } else if (fieldId != '\b') {
                ParcelReader.skipField(header, parcel);
            } else {
                stringField8 = ParcelReader.readString(header, parcel);
            }
        }
        ParcelReader.checkEnd(end, parcel);
        return new SignInAccount(stringField4, googleSignInAccount, stringField8);
    }

    @Override // android.os.Parcelable.Creator
    public final Object[] newArray(int size) {
        return new SignInAccount[size];
    }
}
