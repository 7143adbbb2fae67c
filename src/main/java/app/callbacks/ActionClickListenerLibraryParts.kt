// Not compiled (kept out of sources.list): the branch of ActionClickListener.onClick() for
// actionId 7, moved here unchanged. It is Stripe 3DS2's information zone toggle (InformationZoneView
// is internal in the served stripe-3ds2 and its members are called under obfuscated names), merged
// into the class by the minifier. Nothing in the build builds an ActionClickListener with 7.
package app.callbacks

import com.stripe.android.stripe3ds2.views.InformationZoneView

            /**
             * For this action target must be an InformationZoneView, or the cast throws
             * ClassCastException.
             */
            7 -> {
                // InformationZoneView
                val informationZoneView=target as InformationZoneView
                // a receives the view's own u, e and f, read at click time; the clicked view is
                // not used.
                informationZoneView.a(
                    informationZoneView.u,
                    informationZoneView.e,
                    informationZoneView.f
                )

            }

