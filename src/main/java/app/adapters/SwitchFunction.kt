/*
 * Maps a kind code to a one-argument function: kind 3 picks a PaymentInfo, kind 0 sets a semantics
 * test tag, kinds 1 and 2 return fixed values, and any other kind calls b() on payment method
 * metadata.
 */
package app.adapters

import semantics.SemanticsSetters
import semantics.SemanticsScope
import com.stripe.android.lpmfoundations.paymentmethod.PaymentMethodMetadata
import com.stripe.android.paymentsheet.ui.d_2
import payment.info.PaymentInfo
import payment.factory.PaymentInfoFactory
import payment.details.PaymentDetails

class SwitchFunction : Function1<Any?, Any?> {

    private val kind: Int;

    constructor(kind: Int) {
        this.kind = kind
    }

    override fun invoke(p1: Any?): Any? {
        when(kind) {
            3 -> {
                val paymentInfo: PaymentInfo? = (p1 as PaymentDetails?)?.linkAccount?.paymentInfo
                // When the details, their linkAccount or its paymentInfo is null, the value comes
                // from PaymentInfoFactory.defaultFor(null).
                return paymentInfo ?: PaymentInfoFactory.defaultFor(null)
            }
            2 -> {
                return d_2.a
            }
            1 -> {
                return Unit
            }
            0 -> {
                SemanticsSetters.setTestTag((p1 as SemanticsScope), "CircularProgressIndicator");
                return Unit;
            }
            else -> {
                // A null argument yields null instead of throwing.
                return ((p1 as PaymentMethodMetadata?)?.b())
            }
        }
    }

}
