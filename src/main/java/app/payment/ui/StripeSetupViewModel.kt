/*
 * Fetches the setup intent under the key PAYMENT_SETUP. While one is still running, another call
 * is not sent.
 */
package app.payment.ui

import app.payment.api.PaymentMethodsService
import com.miroza.android.payment.model.StripeSetupIntent

/**
 * Fetches the Stripe setup intent with which PaymentSheet adds or changes the user's card.
 */
class StripeSetupViewModel : FetchViewModel<StripeSetupIntent>() {

    /**
     * The result reaches observers through fetched, and a failure through error.
     */
    fun fetchSetupIntent() = fetchIfAllowed("PAYMENT_SETUP") {
        getService(PaymentMethodsService::class.java).createSetupIntent()
    }
}
