package app.ride.ui

import android.util.Log
import android.widget.RatingBar
import com.miroza.android.ride.RideReviewFragment
import com.google.android.gms.common.api.Status
import com.google.android.gms.tasks.Task
import com.google.android.gms.tasks.TaskCompletionSource
import com.google.android.gms.tasks.Tasks
import app.analytics.AnalyticsEvent
import app.resources.StringResourceIds
import java.util.Locale

class RideReviewRatingListener(
    val fragment: RideReviewFragment
) : RatingBar.OnRatingBarChangeListener {
    override fun onRatingChanged(ratingBar: RatingBar?, rating: Float, fromUser: Boolean) {
        val reviewFragment = fragment
        val binding = reviewFragment.binding
        if (binding != null) {
            // The rating is rounded up to a whole star: 3.5 becomes 4.0. A callback with fromUser
            // false skips everything below.
            binding.ratingBar.rating = Math.ceil(rating.toDouble()).toFloat()
        }
        // The unrounded rating is compared, so 4.5 counts and 4.4 does not.
        if (fromUser && rating > 4.4f) {
            val context = reviewFragment.R()
            val preferences = context?.getSharedPreferences(reviewFragment.Y(StringResourceIds.preference_file_key), 0)
            // This is the count before this rating; it is 0 when the key or the preferences are
            // missing.
            val max_rating = ((preferences?.getInt("max_rating", 0)) ?: 0)
            preferences?.let {
                val editor = it.edit()
                editor.putInt("max_rating", max_rating + 1)
                editor.apply()
            }
            // This is true when preferences are missing or rate_the_app is unset or false.
            val showRate = preferences?.getBoolean("rate_the_app", false) != true
            // Ask for an in-app review on every third high rating
            if (showRate && max_rating % 3 == 1) {
                val analytics = reviewFragment.analytics
                analytics.logEvent(AnalyticsEvent.SHOW_RATE_THE_APP)

                val context1 = reviewFragment.H0()
                val applicationContext = context1.applicationContext
                // The application context is preferred, falling back to the context H0 returned.
                val ctx = applicationContext ?: context1
                val reviewService = d8.c_2(ctx)
                val manager = com.google.android.play.core.review.b_2(reviewService)
                val service = manager.a
                val os = arrayOf<Any?>(service.b)
                val logger = d8.c_2.c
                logger.a("requestInAppReview (%s)", *os)
                val connection = service.a
                val task: Task<Any?>
                // With no connection, the task fails at once with status -1 and no review is
                // requested.
                if (connection == null) {
                    val os1 = arrayOfNulls<Any>(0)
                    if (Log.isLoggable("PlayCore", 6)) {
                        Log.e(
                            "PlayCore",
                            e8.g_2.c(
                                logger.a,
                                "Play Store app is either not installed or not the official version",
                                *os1
                            )
                        )
                    }
                    val locale = Locale.getDefault()
                    val errorCode = -1
                    val errorMessages = f8.a_2.a
                    // This yields "Review Error(-1): " followed by the mapped description, or by
                    // nothing when -1 has no entry.
                    val message = String.format(
                        locale,
                        "Review Error(%d): %s",
                        errorCode,
                        if (!errorMessages.containsKey(errorCode)) ""
                        else A8.y_2.k(
                            errorMessages[errorCode] as String,
                            " (https://developer.android.com/reference/com/google/android/play/core/review/model/ReviewErrorCode.html#",
                            f8.a_2.b[errorCode] as String,
                            ")"
                        )
                    )
                    val status = Status(-1, message, null, null)
                    task = Tasks.forException(d8.a_2(status))
                } else {
                    val taskCompletionSource = TaskCompletionSource<Any?>()
                    val request = d8.b_2(service, taskCompletionSource, taskCompletionSource)
                    val runnable = e8.j_2(
                        connection,
                        taskCompletionSource,
                        taskCompletionSource,
                        request
                    )
                    connection.a().post(runnable)
                    task = taskCompletionSource.task
                }
                // The listener is attached on both paths, so it also receives the immediate
                // failure.
                task.addOnCompleteListener(ReviewFlowCompleteListener(reviewFragment, manager))
            }
        }
    }
}
