/*
 * Fetches the user's subscription payments from the payments service and returns the raw Retrofit
 * response, leaving status and body checks to the caller.
 */
package app.subscriptions.ui

import com.miroza.android.network.model.APIBody
import retrofit2.Response
import subscriptions.api.SubscriptionPaymentsService
import com.miroza.android.subscriptions.model.UserSubscriptionPayment

suspend fun SubscriptionPaymentsProvider.fetchSubscriptionPayments(): Response<APIBody<List<UserSubscriptionPayment>>> {
  return getService(SubscriptionPaymentsService::class.java).listPayments()
}
