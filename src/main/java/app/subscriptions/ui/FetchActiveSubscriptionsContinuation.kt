package app.subscriptions.ui

import api.ActiveSubscriptionService

/**
 * Returns whatever the service fetch yields, typed as Any?.
 */
suspend fun ActiveSubscriptionViewModel.fetchActiveSubscriptions(): Any? {
  return getService(ActiveSubscriptionService::class.java).fetch()
}
