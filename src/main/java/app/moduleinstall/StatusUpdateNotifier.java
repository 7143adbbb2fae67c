/*
 * Carries one ModuleInstallStatusUpdate to whatever listener the ListenerHolder hands it, casting
 * that listener to InstallStatusListener before passing the update on.
 */
package app.moduleinstall;

import com.google.android.gms.common.moduleinstall.InstallStatusListener;

import com.google.android.gms.common.moduleinstall.ModuleInstallStatusUpdate;

public final class StatusUpdateNotifier implements com.google.android.gms.common.api.internal.ListenerHolder.Notifier {

    public final ModuleInstallStatusUpdate update;

    public StatusUpdateNotifier(ModuleInstallStatusUpdate update) {
        this.update = update;
    }

    @Override
    public final void notifyListener(Object listener) {
        ((InstallStatusListener) listener).onInstallStatusUpdated(update);
    }

    /**
     * Does nothing when the holder reports that notifying failed.
     */
    @Override
    public final void onNotifyListenerFailed() {
    }

}
