package app.subscriptions.ui

import app.subscriptions.service.SubscriptionPaymentReceiptService

/**
 * Sends the subscription id to the receipt service as a string.
 */
suspend fun UserSubscriptionProvider.requestEmailReceipt(subscriptionId: Int) {
  return getService(SubscriptionPaymentReceiptService::class.java)
      .requestReceipt(subscriptionId.toString())
}
