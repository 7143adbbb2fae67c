/*
 * Checks the status of an unpaid subscription and requests a payment intent for it, each on its
 * own fetcher passed to ServiceViewModel. Both calls run in viewModelScope and send the
 * subscription id as a string. Both also use the same "SUBSCRIPTION_PURCHASE" key as the purchase
 * view model.
 */
package app.subscriptions.ui

import androidx.lifecycle.viewModelScope
import app.payment.ui.ServiceViewModel
import subscriptions.api.PayUnpaidSubscriptionIntentService
import subscriptions.api.UnpaidSubscriptionStatusService
import kotlinx.coroutines.launch

class UnpaidSubscriptionViewModel(
    val statusFetcher: UnpaidSubscriptionStatusApiFetcher = UnpaidSubscriptionStatusApiFetcher(),
    val payFetcher: UnpaidSubscriptionIntentApiFetcher = UnpaidSubscriptionIntentApiFetcher(),
): ServiceViewModel(
    statusFetcher,
    payFetcher,
) {

    private var pendingSubscriptionId: Int? = null

    // The subscription screen observes the unpaid subscription's status and payment intent under
    // these names.
    val unpaidSubscription
        get() = statusFetcher

    val paymentSheet
        get() = payFetcher

    fun verifyUnpaidSubscriptionStatus(subscriptionId: Int?) {
        viewModelScope.launch {
            // A null id skips the request entirely, so callers can pass the id straight from a
            // subscription that has none.
            subscriptionId?.let { id ->
                statusFetcher.fetch(
                    "SUBSCRIPTION_PURCHASE",
                    {
                        val service =
                                statusFetcher.createService(UnpaidSubscriptionStatusService::class.java)
                        service.getPayment(id.toString())
                    },
                )
            }
        }
    }

    fun paySubscriptionWithIntent(subscriptionId: Int) {
        viewModelScope.launch {
            pendingSubscriptionId = subscriptionId
            payFetcher.fetch(
                "SUBSCRIPTION_PURCHASE",
                {
                    val service =
                            payFetcher.createService(PayUnpaidSubscriptionIntentService::class.java)
                    // The id is sent as text, so 42 becomes "42". The result goes to payFetcher,
                    // which callers observe as paymentSheet.
                    service.createPaymentIntent(subscriptionId.toString())
                },
            )
        }
    }
}
