/*
 * Unpacks binder transactions from the service into calls on the IModuleInstallCallbacks methods.
 * For each code, zaa reads the Status and any response from the parcel through their CREATORs,
 * calls zab on the parcel, then dispatches or throws.
 */
package app.moduleinstall;

import android.os.Parcel;
import android.os.RemoteException;

import com.google.android.gms.common.api.Status;
import com.google.android.gms.common.moduleinstall.ModuleAvailabilityResponse;
import com.google.android.gms.common.moduleinstall.ModuleInstallIntentResponse;
import com.google.android.gms.common.moduleinstall.ModuleInstallResponse;
import com.google.android.gms.internal.base.zab;
import com.google.android.gms.internal.base.zac;

public abstract class ModuleInstallCallbackStub extends zab implements IModuleInstallCallbacks {

    public ModuleInstallCallbackStub(String str) {
        super(str);
    }

    /**
     * Code 1 goes to onModuleAvailabilityResponse and code 2 to onModuleInstallResponse, each
     * returning true; codes 3 and 4 read their arguments and then throw
     * UnsupportedOperationException; any other code returns false.
     */
    public final boolean zaa(int i, Parcel parcel, Parcel parcel2, int i2) throws RemoteException {
        if (i != 1) {
            if (i != 2) {
                if (i != 3) {
                    if (i != 4) {
                        return false;
                    }
                    // Code 4 carries only a Status.
                    Status status = (Status) zac.zaa(parcel, Status.CREATOR);
                    zac.zab(parcel);
                    throw new UnsupportedOperationException();
                }
                Status status2 = (Status) zac.zaa(parcel, Status.CREATOR);
                // Code 3 carries a ModuleInstallIntentResponse, for which the interface has no
                // method.
                ModuleInstallIntentResponse moduleInstallIntentResponse = (ModuleInstallIntentResponse) zac.zaa(parcel, ModuleInstallIntentResponse.CREATOR);
                zac.zab(parcel);
                throw new UnsupportedOperationException();
            }
            Status status3 = (Status) zac.zaa(parcel, Status.CREATOR);
            ModuleInstallResponse moduleInstallResponse = (ModuleInstallResponse) zac.zaa(parcel, ModuleInstallResponse.CREATOR);
            zac.zab(parcel);
            // Lands on ModuleInstallCallbackBase's throwing default unless the concrete callback
            // overrides it.
            onModuleInstallResponse(status3, moduleInstallResponse);
        } else {
            Status status4 = (Status) zac.zaa(parcel, Status.CREATOR);
            ModuleAvailabilityResponse moduleAvailabilityResponse = (ModuleAvailabilityResponse) zac.zaa(parcel, ModuleAvailabilityResponse.CREATOR);
            zac.zab(parcel);
            onModuleAvailabilityResponse(status4, moduleAvailabilityResponse);
        }
        return true;
    }
}
