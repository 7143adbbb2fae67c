/*
 * Receives the ReviewInfo that Play returns and starts the in-app review flow from the settings
 * fragment's activity, logging whether launching it succeeded or failed. A stored preference flag
 * suppresses the flow.
 */
package app.review

import android.content.Context
import app.analytics.AnalyticsEvent
import app.misc.ReviewManagerProvider
import com.google.android.play.core.review.ReviewInfo
import com.miroza.android.R
import com.miroza.android.settings.SettingsFragment

/**
 * Once Play grants a review flow ([kind] 1: on the settings screen), it is launched, unless the
 * user already went to rate the app.
 */
class ReviewFlowListener(val fragment: SettingsFragment, val kind: Int) : (ReviewInfo) -> Unit {
    override fun invoke(info: ReviewInfo) {
        // A detached fragment has no activity. The flow is then skipped quietly.
        val activity = fragment.activity ?: return
        // The flag defaults to false, so a user who never rated the app still gets the flow.
        val rated = activity.getSharedPreferences(activity.getString(R.string.preference_file_key), Context.MODE_PRIVATE)
            .getBoolean("rate_the_app", false)
        if (rated) return
        // Success only means the flow finished. Play does not say whether a review was shown or
        // left.
        ReviewManagerProvider.create(activity).launchReviewFlow(activity, info)
            .addOnSuccessListener { fragment.analytics.logEnumEvent(AnalyticsEvent.SHOW_RATE_THE_APP) }
            .addOnFailureListener { fragment.analytics.logEnumEvent(AnalyticsEvent.SHOW_RATE_THE_APP_FAILED) }
    }
}
