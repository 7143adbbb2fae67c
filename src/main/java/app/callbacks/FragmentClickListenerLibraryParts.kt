// Not compiled (kept out of sources.list): the branch of FragmentClickListener.onClick() for
// disposeId 10, moved here unchanged. It is the Stripe card scanner's flash toggle (stripecardscan
// is not served, and its members are obfuscated), merged into the class by the minifier. Nothing
// in the build builds a FragmentClickListener with 10.
package app.callbacks

import com.stripe.android.stripecardscan.cardscan.CardScanActivity

            // The flash flag is inverted and written, then passed to both y().h and L with the
            // same value.
            10 -> {
                // target must be a CardScanActivity, or the cast throws.
                val cardScanActivity = target as CardScanActivity
                val flashOn = !cardScanActivity.V
                cardScanActivity.V = flashOn
                cardScanActivity.y().h(flashOn)
                // V is written again after y().h returns, so it holds flashOn when L runs;
                // starting from V false, one click gives true to h and L, and the next gives
                // false.
                cardScanActivity.V = flashOn
                cardScanActivity.L(flashOn)

            }

