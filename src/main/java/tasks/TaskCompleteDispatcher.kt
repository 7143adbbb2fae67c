package tasks

import android.content.Context
import app.analytics.AnalyticsEvent
import app.resources.StringResourceIds
import com.google.android.gms.tasks.OnCompleteListener
import com.google.android.gms.tasks.Task
import com.miroza.android.ride.RideReviewFragment

/**
 * Completion of a task started for a screen; [kind] 2 is the in-app review flow of the ride
 * review, which is not offered again once it ran.
 */
class TaskCompleteDispatcher(val target: Any, val kind: Int) : OnCompleteListener<Void> {

    override fun onComplete(task: Task<Void>) {
        val fragment = target as RideReviewFragment
        // The preference is written only on success, so a failed flow will show the prompt again.
        if (task.isSuccessful) {
            fragment.analytics.logEnumEvent(AnalyticsEvent.RATE_THE_APP)
            // No context once the fragment is detached; the flag is then not saved.
            fragment.context?.getSharedPreferences(
                fragment.getString(StringResourceIds.preference_file_key), Context.MODE_PRIVATE
            )?.edit()?.putBoolean("rate_the_app", true)?.apply()
        } else {
            fragment.analytics.logEnumEvent(AnalyticsEvent.SHOW_RATE_THE_APP_FAILED)
        }
    }
}
