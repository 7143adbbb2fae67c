/*
 * Lets the active subscription view model load the user's subscriptions through the list service.
 */
package app.subscriptions.ui

import com.miroza.android.network.model.APIBody
import com.miroza.android.subscriptions.model.UserSubscription
import retrofit2.Response
import subscriptions.api.SubscriptionListService

/**
 * Returns the service's answer: the user's subscriptions.
 */
suspend fun ActiveSubscriptionViewModel.fetchActiveSubscriptions(): Response<APIBody<List<UserSubscription>>> {
  // Returns the raw Retrofit response and leaves its status and body to the caller.
  return getService(SubscriptionListService::class.java).listSubscriptions()
}
