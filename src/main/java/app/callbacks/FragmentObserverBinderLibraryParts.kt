// Not compiled (kept out of sources.list): the branches of FragmentObserverBinder.invoke() for
// kinds 3, 4 and any kind above 7, moved here unchanged. They are Compose content of Stripe's
// address element and payment sheet UI, called under obfuscated names, merged into the class by
// the minifier. Nothing in the build builds a FragmentObserverBinder with those kinds
// (RideHelpReasonFragment, EndRideWithPictureFragment and ContactFragment use 0, 1 and 5).
package app.callbacks

import androidx.compose.runtime.Composer
import androidx.compose.runtime.updateChangedFlags
import P0.j_2
import Od.k0_2
import Od.v_2
import Ze.g_2
import com.stripe.android.paymentsheet.addresselement.q_2
import com.stripe.android.paymentsheet.ui.d_2

            /**
             * Each branch casts p1 to the composer type j_2 and hands it, with flags from
             * updateChangedFlags, to a function taking target; the branches differ only in that
             * function, target's type and the constant.
             */
            3 -> {
                val composer = p1 as j_2
                val changedFlags = updateChangedFlags(1)
                v_2.a(target as k0_2, composer, changedFlags)
            }
            4 -> {
                val composer = p1 as j_2
                val changedFlags = updateChangedFlags(7)
                // target must be a zero-argument function; it is passed on to d_2.a, not invoked
                // here.
                d_2.a(target as Function0<*>, composer, changedFlags)
            }

            else -> {
                // Any kind without its own branch arrives here, so target must be a g_2 or the
                // cast throws.
                val composer = p1 as j_2
                val changedFlags = updateChangedFlags(1)
                q_2.a(target as g_2, composer, changedFlags)
            }
