// Not compiled (kept out of sources.list): the branch of TargetClickListener.onClick() for action 12,
// moved here unchanged. It is Stripe 3DS2's information zone toggle (InformationZoneView is
// internal in the served stripe-3ds2 and its members are called under obfuscated names), merged
// into the class by the minifier. Nothing in the build builds a TargetClickListener with 12.
package app.callbacks

import com.stripe.android.stripe3ds2.views.InformationZoneView

            /**
             * owner, not target, supplies the view; a gets its d, a and b read at click time, and
             * return ends onClick at once, so no code after the when runs.
             */
            12 -> {
                val zoneView = owner as InformationZoneView
                zoneView.a(zoneView.d, zoneView.a, zoneView.b)
                return
            }
