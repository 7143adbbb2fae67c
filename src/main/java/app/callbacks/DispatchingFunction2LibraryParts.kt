// Not compiled (kept out of sources.list): the secondary constructor of DispatchingFunction2 and the
// branches of its invoke() for kind 3 and any kind not listed (4, which that constructor sets),
// moved here unchanged. They are Stripe internals merged into the class by the minifier: the
// embedded payment element's form content (Stripe 21.x, not served) and a saved payment method
// mapper under obfuscated names. Nothing in the build builds a DispatchingFunction2 with them;
// RideHelpFragment, RideReviewFragment and SubscriptionFragment use kinds 0, 1 and 2.
package app.callbacks

import androidx.compose.runtime.Composer
import androidx.compose.runtime.updateChangedFlags
import com.stripe.android.model.PaymentMethod

    // This overload always selects the form-content branch; the second argument is ignored.
    constructor(target: com.stripe.android.paymentelement.embedded.form.i_2.a_2, unusedKind: Int) : this(target, 4)

            /**
             * The result keeps the size and order of p1; target is cast inside the lambda, so an
             * empty list returns an empty list without ever checking target's type.
             */
            3 -> {
                // p1 must be a List and p2 a String or null; a wrong type throws before any
                // element is mapped, and a null p2 is passed as is to every mapping.
                val paymentMethods = p1 as List<*>
                val s = p2 as String?
                return paymentMethods.map { item ->
                    val target = target as Qd.f_2
                    // Maps every payment method with the same d, b and string s; a
                    // non-PaymentMethod element throws.
                    Qd.n0_2.a(item as PaymentMethod, target.d, target.b, s)
                }
            }

            else -> {
                // Every kind not matched above, including 4, which the secondary constructor
                // always sets, lands here: p1 is the composer and p2 is ignored.
                val composer = p1 as Composer
                // The changed flags are computed fresh here, not taken from the caller.
                val changed = updateChangedFlags(1)
                // j_2.e receives target, the composer from p1 and the computed flags, and this
                // branch then returns Unit.
                com.stripe.android.paymentelement.embedded.form.j_2.e(target as com.stripe.android.paymentelement.embedded.form.i_2.a_2, composer, changed)
                return Unit
            }
