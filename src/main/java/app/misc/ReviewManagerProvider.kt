/*
 * Builds a new review manager on every call with nothing cached, so two calls return two separate
 * fake managers made from the context given.
 */
package app.misc

import android.content.Context
import com.google.android.play.core.review.ReviewManager
import com.google.android.play.core.review.testing.FakeReviewManager

/**
 * The in-app review manager. The Play Store can't be reached here, so this is the fake manager
 * that Play's review package ships: it answers the flow's requests without showing a review.
 */
object ReviewManagerProvider {
    @JvmStatic
    fun create(context: Context): ReviewManager = FakeReviewManager(context)
}
