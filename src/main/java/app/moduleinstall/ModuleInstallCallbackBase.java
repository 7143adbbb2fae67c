/*
 * Gives the stub its interface descriptor and a default for both callbacks that throws
 * UnsupportedOperationException; each subclass overrides only the response it expects, so a call
 * of the other kind fails with that exception.
 */
package app.moduleinstall;

import com.google.android.gms.common.api.Status;
import com.google.android.gms.common.moduleinstall.ModuleAvailabilityResponse;
import com.google.android.gms.common.moduleinstall.ModuleInstallResponse;

public class ModuleInstallCallbackBase extends ModuleInstallCallbackStub {

    public ModuleInstallCallbackBase() {
        super("com.google.android.gms.common.moduleinstall.internal.IModuleInstallCallbacks");
    }

    @Override
    public void onModuleAvailabilityResponse(Status status, ModuleAvailabilityResponse response) {
        throw new UnsupportedOperationException();
    }

    @Override
    public void onModuleInstallResponse(Status status, ModuleInstallResponse response) {
        throw new UnsupportedOperationException();
    }

}
