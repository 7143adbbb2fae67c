package app.ride.ui

import android.widget.RatingBar
import com.miroza.android.ride.RideReviewFragment
import com.google.android.play.core.review.ReviewManagerFactory
import app.analytics.AnalyticsEvent
import app.resources.StringResourceIds

class RideReviewRatingListener(
    val fragment: RideReviewFragment
) : RatingBar.OnRatingBarChangeListener {
    override fun onRatingChanged(ratingBar: RatingBar?, rating: Float, fromUser: Boolean) {
        val reviewFragment = fragment
        val binding = reviewFragment.binding
        if (binding != null) {
            // The rating is rounded up to a whole star: 3.5 becomes 4.0. A callback with fromUser
            // false skips everything below.
            binding.rideRating.rating = Math.ceil(rating.toDouble()).toFloat()
        }
        // The unrounded rating is compared, so 4.5 counts and 4.4 does not.
        if (fromUser && rating > 4.4f) {
            val context = reviewFragment.activity
            val preferences = context?.getSharedPreferences(reviewFragment.getString(StringResourceIds.preference_file_key), 0)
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
                analytics.logEnumEvent(AnalyticsEvent.SHOW_RATE_THE_APP)

                val context1 = reviewFragment.requireContext()
                val applicationContext = context1.applicationContext
                // The application context is preferred, falling back to the fragment's context.
                val ctx = applicationContext ?: context1
                val manager = ReviewManagerFactory.create(ctx)
                // Without the official Play Store app the request fails at once; the listener is
                // attached either way, so it also receives that failure.
                val task = manager.requestReviewFlow()
                task.addOnCompleteListener(ReviewCompleteListener(reviewFragment, manager))
            }
        }
    }
}
