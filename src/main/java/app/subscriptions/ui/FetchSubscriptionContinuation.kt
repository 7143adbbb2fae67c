package app.subscriptions.ui

import api.SubscriptionService
import geo.GeoPoint

/**
 * Uses only the point's latitude and longitude as the query.
 */
suspend fun AvailableSubscriptionViewModel.fetchSubscription(
  request: GeoPoint
): Any? {
  return getService(SubscriptionService::class.java).fetch(request.latitude, request.longitude)
}
