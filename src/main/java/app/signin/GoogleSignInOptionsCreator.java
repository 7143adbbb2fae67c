/*
 * Rebuilds GoogleSignInOptions from a tagged-field parcel. It reads the object's end position,
 * loops over field headers and dispatches on each id until that end, then builds the options from
 * the collected values. newArray supplies a typed array for the Parcelable framework.
 */
package app.signin;

import app.parcel.ParcelReader;

import android.accounts.Account;
import android.os.Parcel;
import android.os.Parcelable;

import com.google.android.gms.auth.api.signin.GoogleSignInOptions;
import com.google.android.gms.auth.api.signin.internal.GoogleSignInOptionsExtensionParcelable;
import com.google.android.gms.common.api.Scope;

import java.util.ArrayList;

public final class GoogleSignInOptionsCreator implements Parcelable.Creator {
    @Override // android.os.Parcelable.Creator
    public final Object createFromParcel(Parcel parcel) {
        int end = ParcelReader.readObjectEnd(parcel);
        ArrayList scopes = null;
        ArrayList extensions = null;
        Account account = null;
        String stringField7 = null;
        String stringField8 = null;
        String stringField10 = null;
        int intField1 = 0;
        boolean booleanField4 = false;
        boolean booleanField5 = false;
        boolean booleanField6 = false;
        while (parcel.dataPosition() < end) {
            int header = parcel.readInt();
            // The low 16 bits of each header select the field. Fields may appear in any order,
            // repeats overwrite, and ids outside 1 to 10 go to skipField. Absent fields keep their
            // defaults: 0 for the int, false for the three flags, and null for the lists, account
            // and strings. An empty parcel therefore yields options built entirely from those
            // defaults.
            switch ((char) header) {
                case 1:
                    intField1 = ParcelReader.readInt(header, parcel);
                    break;
                case 2:
                    scopes = ParcelReader.readTypedList(parcel, header, Scope.CREATOR);
                    break;
                case 3:
                    account = ParcelReader.readParcelable(parcel, header, Account.CREATOR);
                    break;
                case 4:
                    booleanField4 = ParcelReader.readBoolean(header, parcel);
                    break;
                case 5:
                    booleanField5 = ParcelReader.readBoolean(header, parcel);
                    break;
                case 6:
                    booleanField6 = ParcelReader.readBoolean(header, parcel);
                    break;
                case 7:
                    stringField7 = ParcelReader.readString(header, parcel);
                    break;
                case 8:
                    stringField8 = ParcelReader.readString(header, parcel);
                    break;
                case 9:
                    extensions = ParcelReader.readTypedList(parcel, header, GoogleSignInOptionsExtensionParcelable.CREATOR);
                    break;
                case 10:
                    stringField10 = ParcelReader.readString(header, parcel);
                    break;
                default:
                    ParcelReader.skipField(header, parcel);
                    break;
            }
        }
        ParcelReader.checkEnd(end, parcel);
        // The extension list is not given to the constructor as read but first goes through
        // GoogleSignInOptions.J, whose result fills the slot between the id 8 and id 10 strings.
        return new GoogleSignInOptions(intField1, scopes, account, booleanField4, booleanField5, booleanField6, stringField7, stringField8, GoogleSignInOptions.J(extensions), stringField10);
    }

    @Override // android.os.Parcelable.Creator
    public final Object[] newArray(int size) {
        return new GoogleSignInOptions[size];
    }
}
