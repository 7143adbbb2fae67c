/*
 * Forwards each ReviewInfo it receives straight to the wrapped listener and returns that
 * listener's result.
 */
package app.misc

import com.google.android.play.core.review.ReviewInfo

/** Passes the review flow Play granted to [listener]; [kind] 4 is the settings screen's. */
class ReviewRequestListener(val listener: (ReviewInfo) -> Unit, val kind: Int) : (ReviewInfo) -> Unit {
    override fun invoke(info: ReviewInfo) = listener(info)
}
