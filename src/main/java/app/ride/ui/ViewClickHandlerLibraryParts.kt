// Not compiled (kept out of sources.list): the branch of ViewClickHandler.onClick() for type 5,
// moved here unchanged. It is Stripe's CardBrandView toggling its brand choice popup (CardBrandView
// is internal in the served Stripe 20.47.3 and the popup field is obfuscated), merged into the
// class by the minifier. Nothing in the build builds a ViewClickHandler with 5.
package app.ride.ui

import com.stripe.android.view.CardBrandView

            /**
             * Type 5 only: target is cast to CardBrandView, so any other target throws
             * ClassCastException, and the choice reads isShowing at the moment of the tap, so the
             * branch keeps no toggle state of its own.
             */
            5 -> {
                val c = (target as CardBrandView).c
                // Each tap toggles the popup between shown and dismissed.
                if (c.isShowing) {
                    c.dismiss()
                } else {
                    c.show()
                }
            }
