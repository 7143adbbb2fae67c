/*
 * A single-method callback taking a session and an optional loader state.
 */
package Cb

import com.stripe.android.model.ElementsSession
import com.stripe.android.paymentsheet.state.PaymentElementLoader

fun interface e_2 {
    fun a(elementsSession: ElementsSession, state: PaymentElementLoader.State?)
}
