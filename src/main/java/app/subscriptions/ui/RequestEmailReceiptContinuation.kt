/*
 * Asks the receipt service to send a receipt for one subscription, passing the id as a string, and
 * returns the raw Retrofit response with its subscription body.
 */
package app.subscriptions.ui

import com.miroza.android.network.model.APIBody
import com.miroza.android.subscriptions.model.UserSubscription
import retrofit2.Response
import subscriptions.api.SubscriptionPaymentReceiptService

suspend fun UserSubscriptionProvider.requestEmailReceipt(subscriptionId: Int): Response<APIBody<UserSubscription>> {
  return getService(SubscriptionPaymentReceiptService::class.java)
      .requestReceipt(subscriptionId.toString())
}
