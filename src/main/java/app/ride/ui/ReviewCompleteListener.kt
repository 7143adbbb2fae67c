package app.ride.ui

import F.C0_2
import analytics.AnalyticsEvent
import android.view.Surface
import com.miroza.android.ride.RideReviewFragment
import com.google.android.gms.tasks.OnCompleteListener
import com.google.android.gms.tasks.Task
import com.google.android.play.core.review.ReviewInfo
import com.google.android.play.core.review.ReviewManager
import tasks.TaskCompleteDispatcher

// Serves two roles: as a review-flow completion listener (RideReviewFragment, ReviewManager)
// and as a surface-providing resolver (texture view implementation, Surface).
class ReviewCompleteListener(
    val receiver: Any,
    val argument: Any
) : OnCompleteListener<ReviewInfo>, b2.b_2.c_2<C0_2.c_2> {

    /**
     * Hands the Surface to the pending surface request and completes completer with the result;
     * the returned string only describes the operation.
     */
    override fun c(completer: b2.b_2.a_2<C0_2.c_2>): Any {
        val textureView = receiver as k0.I_2
        F.f0_2.a("TextureViewImpl")
        val surfaceRequest = textureView.h
        val executor = he.a_2.i()
        val consumer = x2.a_2<C0_2.c_2> { surfaceResult -> completer.b(surfaceResult) }
        val surface = argument as Surface
        surfaceRequest.b(surface, executor, consumer)
        return "provideSurface[request=" + textureView.h + " surface=" + surface + "]"
    }

    /**
     * receiver and argument are only valid as RideReviewFragment and ReviewManager on this path.
     */
    override fun onComplete(task: Task<ReviewInfo>) {
        val successful = task.isSuccessful
        val fragment = receiver as RideReviewFragment
        if (successful) {
            val reviewInfo = task.result
            val activity = fragment.activity

            // A detached fragment has no activity, so the review flow is skipped with no analytics
            // event.
            if (activity != null) {
                val launchFlow = (argument as ReviewManager).launchReviewFlow(activity, reviewInfo)
                launchFlow.addOnCompleteListener(TaskCompleteDispatcher(fragment, 2))
            }
        } else {
            fragment.analytics.logEnumEvent(AnalyticsEvent.SHOW_RATE_THE_APP_FAILED)
        }
    }
}
