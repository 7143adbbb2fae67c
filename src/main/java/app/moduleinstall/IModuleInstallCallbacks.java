/*
 * Declares the two calls the service makes back into the client, each with a Status and either an
 * availability or an install response; ModuleInstallCallbackStub maps binder codes 1 and 2 onto
 * them.
 */
package app.moduleinstall;

import android.os.IInterface;
import android.os.RemoteException;

import com.google.android.gms.common.api.Status;
import com.google.android.gms.common.moduleinstall.ModuleAvailabilityResponse;
import com.google.android.gms.common.moduleinstall.ModuleInstallResponse;

public interface IModuleInstallCallbacks extends IInterface {

    public abstract void onModuleAvailabilityResponse(Status status, ModuleAvailabilityResponse response) throws RemoteException;

    public abstract void onModuleInstallResponse(Status status, ModuleInstallResponse response) throws RemoteException;
}
