// Not compiled (kept out of sources.list): the branch of ActionClickListener.onClick() for kind 2,
// moved here unchanged. It is library code merged into the class by the minifier: the cancel
// button of stripe-3ds2's ChallengeActivity, called under obfuscated names (z(), f(), a0, b0) that
// the served stripe-3ds2 6.1.8 doesn't have. Nothing in the build builds an ActionClickListener
// with kind 2 (the app uses 0, 1 and the app update sheet's kinds).
package app.trip

import com.stripe.android.stripe3ds2.transaction.ChallengeAction
import com.stripe.android.stripe3ds2.views.ChallengeActivity
import com.stripe.android.stripe3ds2.views.ThreeDS2Button

            /**
             * Kind 2 expects target to be a ThreeDS2Button and data a ChallengeActivity; the
             * button stops being clickable before ChallengeAction.Cancel is passed on, so further
             * taps are not taken as clicks.
             */
            2 -> {

                (target as ThreeDS2Button).isClickable = false
                val activity = data as ChallengeActivity
                activity.z().f(ChallengeAction.Cancel)
                if (activity.a0 != null) {
                    // This call happens only when a0 is non-null, and it is also skipped when b0
                    // is null.
                    activity.b0?.run { f() }
                }

            }
