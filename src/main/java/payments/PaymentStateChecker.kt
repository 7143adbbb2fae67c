/*
 * Declares checks on whether a Stripe intent, payment method and initialization mode fit together.
 * Payment-method resolution reports a LoaderState through a callback instead of returning a value.
 */
package payments

import cvc.recollection.lambdas.LoaderState
import com.stripe.android.model.PaymentMethod
import com.stripe.android.model.StripeIntent
import com.stripe.android.paymentsheet.state.PaymentElementLoader

/**
 * Interface to check the state of the payment method and stripe intent
 */
interface PaymentStateChecker {
    fun canInitialize(
        stripeIntent: StripeIntent,
        initializationMode: PaymentElementLoader.InitializationMode,
    ): Boolean

    /**
     * The result comes only through the callback, so implementations may deliver it after
     * returning.
     */
    fun resolvePaymentMethod(paymentMethod: PaymentMethod, callback: (LoaderState) -> Unit)

    fun isPaymentMethodAllowed(
        stripeIntent: StripeIntent,
        paymentMethod: PaymentMethod,
        initializationMode: PaymentElementLoader.InitializationMode
    ): Boolean
}
