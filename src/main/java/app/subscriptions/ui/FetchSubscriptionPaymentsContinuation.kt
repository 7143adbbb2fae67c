package app.subscriptions.ui

import app.subscriptions.service.SubscriptionPaymentsService
import com.miroza.android.subscriptions.model.UserSubscriptionPayment

/**
 * Fetches the full payment list from the service; the provider holds the result.
 */
suspend fun SubscriptionPaymentsProvider.fetchSubscriptionPayments(): List<UserSubscriptionPayment> {
  return getService(SubscriptionPaymentsService::class.java).fetchPayments()
}
