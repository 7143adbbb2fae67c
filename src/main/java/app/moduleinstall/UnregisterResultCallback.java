package app.moduleinstall;

import app.ui.controls.LayoutUtils;

import com.google.android.gms.common.api.Status;
import com.google.android.gms.tasks.TaskCompletionSource;

/**
 * Settles the task with true when unregistering returns its status.
 */
public final class UnregisterResultCallback extends com.google.android.gms.common.api.internal.g_2.a_2 {
    public final TaskCompletionSource taskSource;

    public UnregisterResultCallback(TaskCompletionSource taskCompletionSource) {
        this.taskSource = taskCompletionSource;
    }

    @Override
    public final void onResult(Status status) {
        LayoutUtils.completeTask(status, true, this.taskSource);
    }
}
