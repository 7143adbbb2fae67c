// Not compiled (kept out of sources.list): the branch of ReportClickListener.onClick() for
// disposeId 7, moved here unchanged. It is a click of the Stripe card scanner (stripecardscan is
// not served, and its members are obfuscated), merged into the class by the minifier. Nothing in
// the build builds a ReportClickListener with 7.
package app.callbacks

import com.stripe.android.stripecardscan.cardscan.CardScanActivity

            /**
             * target must be a CardScanActivity; each click calls y() afresh and invokes a() on
             * its result, ignoring the clicked view.
             */
            7 -> {
                (target as CardScanActivity).y().a()
            }

