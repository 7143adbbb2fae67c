/*
 * Starts subscription purchases for a chosen plan on two separate fetchers, both handed to
 * ServiceViewModel: one for the plain purchase and one for a payment intent. The plan id from the
 * last purchase call is kept so that the intent call can reuse it. purchaseSubscription must
 * therefore run before purchaseSubscriptionWithIntent, which otherwise does nothing.
 */
package app.subscriptions.ui

import androidx.lifecycle.viewModelScope
import app.payment.ui.ServiceViewModel
import subscriptions.api.PurchaseSubscriptionIntentService
import subscriptions.api.PurchaseSubscriptionService
import com.miroza.android.subscriptions.model.NewSubscriptionPurchase
import kotlinx.coroutines.launch

class SubscriptionPurchaseViewModel(
    val purchaseFetcher: SubscriptionPurchaseApiFetcher = SubscriptionPurchaseApiFetcher(),
    val purchaseIntentFetcher: SubscriptionPurchaseIntentApiFetcher = SubscriptionPurchaseIntentApiFetcher(),
): ServiceViewModel(
    purchaseFetcher,
    purchaseIntentFetcher,
) {
    /**
     * Written by purchaseSubscription and read by purchaseSubscriptionWithIntent. Null means no
     * purchase has been requested yet.
     */
    var pendingPlanId: Int? = null

    // The subscription screen observes the purchase and its payment intent under these names.
    val purchase
        get() = purchaseFetcher

    val paymentSheet
        get() = purchaseIntentFetcher

    fun purchaseSubscription(planId: Int) {
        viewModelScope.launch {
            // Recorded before the request is sent, so an intent call can follow whether or not
            // this purchase succeeds.
            pendingPlanId = planId
            // Both fetch calls pass the same key string and a lambda that creates the service from
            // that same fetcher and sends the plan id.
            purchaseFetcher.fetch(
                "SUBSCRIPTION_PURCHASE",
                {
                    val service =
                            purchaseFetcher.createService(PurchaseSubscriptionService::class.java)
                    service.purchaseSubscription(NewSubscriptionPurchase(subscriptionPlanId = planId))
                },
            )
        }
    }

    // Retries the purchase of the last requested plan through the intent endpoint
    fun purchaseSubscriptionWithIntent() {
        viewModelScope.launch {
            // With no plan recorded, the coroutine ends without making a request.
            pendingPlanId?.let { planId ->
                purchaseIntentFetcher.fetch(
                    "SUBSCRIPTION_PURCHASE",
                    {
                        val service =
                                purchaseIntentFetcher.createService(PurchaseSubscriptionIntentService::class.java)
                        service.createPurchaseIntent(NewSubscriptionPurchase(subscriptionPlanId = planId))
                    },
                )
            }
        }
    }

}
