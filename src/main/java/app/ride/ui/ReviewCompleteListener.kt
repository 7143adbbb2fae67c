/*
 * Receives the result of a review-info request. On success with an attached activity, the launch
 * task is handed to CallbackAdapter(fragment, 2). On failure SHOW_RATE_THE_APP_FAILED is logged.
 */
package app.ride.ui

import app.analytics.AnalyticsEvent
import com.miroza.android.ride.RideReviewFragment
import com.google.android.gms.tasks.OnCompleteListener
import com.google.android.gms.tasks.Task
import com.google.android.play.core.review.ReviewInfo
import com.google.android.play.core.review.ReviewManager
import app.ride.camera.CallbackAdapter

// The review-flow completion listener (RideReviewFragment, ReviewManager): launches the review
// flow once its request succeeded.
class ReviewCompleteListener(
    val receiver: Any,
    val argument: Any
) : OnCompleteListener<ReviewInfo> {

    override fun onComplete(task: Task<ReviewInfo>) {
        val successful = task.isSuccessful
        // The receiver is cast before the success check, so it must be a RideReviewFragment on
        // both paths.
        val fragment = receiver as RideReviewFragment
        if (successful) {
            // Task.getResult throws for a failed task, so result is read only after isSuccessful.
            val reviewInfo = task.result
            val activity = fragment.activity

            // A fragment without an activity skips the flow and logs nothing.
            if (activity != null) {
                val launchFlow = (argument as ReviewManager).launchReviewFlow(activity, reviewInfo)
                launchFlow.addOnCompleteListener(CallbackAdapter(fragment, 2))
            }
        } else {
            fragment.analytics.logEnumEvent(AnalyticsEvent.SHOW_RATE_THE_APP_FAILED)
        }
    }
}
