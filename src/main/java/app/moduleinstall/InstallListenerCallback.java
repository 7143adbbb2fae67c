/*
 * Receives the install response for a request made with a status listener: it keeps any non-null
 * response in the shared AtomicReference, completes the task with the status alone, then either
 * returns or unregisters the listener.
 */
package app.moduleinstall;

import app.modulestatus.StatusUpdateListener;
import app.ui.controls.LayoutUtils;

import com.google.android.gms.common.api.Status;
import com.google.android.gms.common.moduleinstall.ModuleInstallResponse;
import com.google.android.gms.tasks.TaskCompletionSource;

import java.util.concurrent.atomic.AtomicReference;

public final class InstallListenerCallback extends ModuleInstallCallbackBase {

    public final AtomicReference resultRef;
    public final TaskCompletionSource taskSource;
    public final StatusUpdateListener listener;
    public final ModuleInstallClient client;

    public InstallListenerCallback(ModuleInstallClient moduleInstallClient, AtomicReference atomicReference, TaskCompletionSource taskCompletionSource, StatusUpdateListener statusUpdateListener) {
        this.resultRef = atomicReference;
        this.taskSource = taskCompletionSource;
        this.listener = statusUpdateListener;
        this.client = moduleInstallClient;
    }

    @Override
    public final void onModuleInstallResponse(Status status, ModuleInstallResponse response) {
        if (response != null) {
            this.resultRef.set(response);
        }
        // The task gets a null result; the response reaches callers only through resultRef.
        LayoutUtils.completeTask(status, null, this.taskSource);
        // The listener is kept only when status.s() is true and there is either no response or its
        // b field is false; every other case unregisters it.
        if (status.s() && (response == null || !response.b)) {
            return;
        }
        String simpleName = StatusUpdateListener.class.getSimpleName();
        com.google.android.gms.common.api.internal.k.a_2 listenerKey = com.google.android.gms.common.api.internal.l_2.c(this.listener, simpleName);
        // The key is built from the same listener and simple name that ModuleInstallClient passes
        // to registerListener.
        this.client.doUnregisterEventListener(listenerKey, 27306);
    }
}
