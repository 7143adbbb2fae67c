package app.moduleinstall;

import app.ui.controls.LayoutUtils;

import com.google.android.gms.common.api.Status;
import com.google.android.gms.common.moduleinstall.ModuleInstallResponse;
import com.google.android.gms.tasks.TaskCompletionSource;

/**
 * Completes the task with the install reply when no status listener was registered.
 */
public final class InstallResponseCallback extends ModuleInstallCallbackBase {

    public final TaskCompletionSource taskSource;

    public InstallResponseCallback(TaskCompletionSource taskCompletionSource) {
        this.taskSource = taskCompletionSource;
    }

    @Override
    public final void onModuleInstallResponse(Status status, ModuleInstallResponse response) {
        LayoutUtils.completeTask(status, response, taskSource);
    }
}
