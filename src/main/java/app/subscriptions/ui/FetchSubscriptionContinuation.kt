/*
 * Asks the available subscription service for the subscription offered at a given map point.
 */
package app.subscriptions.ui

import com.miroza.android.network.model.APIBody
import com.miroza.android.subscriptions.model.Subscription
import retrofit2.Response
import subscriptions.api.AvailableSubscriptionService
import mapgeo.LatLng as GeoPoint

suspend fun AvailableSubscriptionViewModel.fetchSubscription(
  request: GeoPoint
): Response<APIBody<Subscription>> {
  // Sends the point's latitude and longitude as two separate values, latitude first.
  return getService(AvailableSubscriptionService::class.java).getAvailableSubscription(request.latitude, request.longitude)
}
