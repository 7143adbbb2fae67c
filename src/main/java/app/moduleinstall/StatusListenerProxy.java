/*
 * Binder stub for status updates with its interface descriptor fixed; it holds the ListenerHolder
 * that StatusListenerStub notifies for each update.
 */
package app.moduleinstall;

public final class StatusListenerProxy extends StatusListenerStub {

    public final com.google.android.gms.common.api.internal.ListenerHolder listener;

    public StatusListenerProxy(com.google.android.gms.common.api.internal.ListenerHolder listener) {
        super("com.google.android.gms.common.moduleinstall.internal.IModuleInstallStatusListener");
        this.listener = listener;
    }

}
