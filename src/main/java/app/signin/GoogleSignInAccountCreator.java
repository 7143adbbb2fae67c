/*
 * Rebuilds a GoogleSignInAccount from a parcel written as a sequence of tagged fields. The
 * object's end position is read first. Each field header is then read and dispatched on its id
 * until that end is reached, and the collected values go to the account constructor. newArray
 * supplies the typed array the Parcelable framework asks for.
 */
package app.signin;

import app.parcel.ParcelReader;

import android.net.Uri;
import android.os.Parcel;
import android.os.Parcelable;

import com.google.android.gms.auth.api.signin.GoogleSignInAccount;
import com.google.android.gms.common.api.Scope;

import java.util.ArrayList;

public final class GoogleSignInAccountCreator implements Parcelable.Creator {
    @Override // android.os.Parcelable.Creator
    public final Object createFromParcel(Parcel parcel) {
        int end = ParcelReader.readObjectEnd(parcel);
        String stringField2 = null;
        String stringField3 = null;
        String stringField4 = null;
        String stringField5 = null;
        Uri uri = null;
        String stringField7 = null;
        ArrayList scopes = null;
        String stringField9 = null;
        String stringField11 = null;
        String stringField12 = null;
        long longField8 = 0;
        while (parcel.dataPosition() < end) {
            int header = parcel.readInt();
            // Casting to char keeps the low 16 bits of the header as the field id, while the full
            // header goes to the reader. Ids may come in any order, and a repeated id overwrites
            // the earlier value. An id that never appears leaves its null or 0 default, so a
            // parcel holding only ids 2 and 8 gives a null uri and null scopes.
            switch ((char) header) {
                case 2:
                    stringField2 = ParcelReader.readString(header, parcel);
                    break;
                case 3:
                    stringField3 = ParcelReader.readString(header, parcel);
                    break;
                case 4:
                    stringField4 = ParcelReader.readString(header, parcel);
                    break;
                case 5:
                    stringField5 = ParcelReader.readString(header, parcel);
                    break;
                case 6:
                    uri = ParcelReader.readParcelable(parcel, header, Uri.CREATOR);
                    break;
                case 7:
                    stringField7 = ParcelReader.readString(header, parcel);
                    break;
                case 8:
                    longField8 = ParcelReader.readLong(header, parcel);
                    break;
                case 9:
                    stringField9 = ParcelReader.readString(header, parcel);
                    break;
                case 10:
                    scopes = ParcelReader.readTypedList(parcel, header, Scope.CREATOR);
                    break;
                case 11:
                    stringField11 = ParcelReader.readString(header, parcel);
                    break;
                case 12:
                    stringField12 = ParcelReader.readString(header, parcel);
                    break;
                default:
                    // Ids not listed here, such as 1, are handed to skipField rather than failing
                    // the read.
                    ParcelReader.skipField(header, parcel);
                    break;
            }
        }
        ParcelReader.checkEnd(end, parcel);
        // The long from id 8 sits between the id 7 and id 9 strings, and the id 10 scopes follow
        // the id 9 string, so the argument order differs from the id order.
        return new GoogleSignInAccount(stringField2, stringField3, stringField4, stringField5, uri, stringField7, longField8, stringField9, scopes, stringField11, stringField12);
    }

    @Override // android.os.Parcelable.Creator
    public final Object[] newArray(int size) {
        return new GoogleSignInAccount[size];
    }
}
