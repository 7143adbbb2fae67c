/*
 * Completes the caller's task with the service's availability answer: the status and response
 * given to the one overridden callback go straight to TaskUtil, which sets the response as the
 * result or fails the task with an API exception.
 */
package app.moduleinstall;

import com.google.android.gms.common.api.internal.TaskUtil;

import com.google.android.gms.common.api.Status;
import com.google.android.gms.common.moduleinstall.ModuleAvailabilityResponse;
import com.google.android.gms.tasks.TaskCompletionSource;

public final class AvailabilityCallback extends ModuleInstallCallbackBase {

    public final TaskCompletionSource taskSource;

    public AvailabilityCallback(TaskCompletionSource taskCompletionSource) {
        this.taskSource = taskCompletionSource;
    }

    @Override
    public final void onModuleAvailabilityResponse(Status status, ModuleAvailabilityResponse response) {
        TaskUtil.setResultOrApiException(status, response, taskSource);
    }
}
