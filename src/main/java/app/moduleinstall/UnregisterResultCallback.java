/*
 * Completes a task from a status-only binder callback: TaskUtil sets the result to true when the
 * status allows it, and otherwise fails the task with an API exception.
 */
package app.moduleinstall;

import com.google.android.gms.common.api.internal.TaskUtil;

import com.google.android.gms.common.api.Status;
import com.google.android.gms.tasks.TaskCompletionSource;

public final class UnregisterResultCallback extends com.google.android.gms.common.api.internal.IStatusCallback.Stub {
    public final TaskCompletionSource taskSource;

    public UnregisterResultCallback(TaskCompletionSource taskCompletionSource) {
        this.taskSource = taskCompletionSource;
    }

    @Override
    public final void onResult(Status status) {
        TaskUtil.setResultOrApiException(status, true, this.taskSource);
    }
}
