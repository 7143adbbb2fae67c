/*
 * Completes the caller's task with the service's install answer: TaskUtil sets the response as the
 * result or fails the task with an API exception, while availability calls keep the base class's
 * throwing default.
 */
package app.moduleinstall;

import com.google.android.gms.common.api.internal.TaskUtil;

import com.google.android.gms.common.api.Status;
import com.google.android.gms.common.moduleinstall.ModuleInstallResponse;
import com.google.android.gms.tasks.TaskCompletionSource;

public final class InstallResponseCallback extends ModuleInstallCallbackBase {

    public final TaskCompletionSource taskSource;

    public InstallResponseCallback(TaskCompletionSource taskCompletionSource) {
        this.taskSource = taskCompletionSource;
    }

    @Override
    public final void onModuleInstallResponse(Status status, ModuleInstallResponse response) {
        TaskUtil.setResultOrApiException(status, response, taskSource);
    }
}
