/*
 * Declares a suspend Retrofit GET to subscription/available that returns the available
 * Subscription wrapped in APIBody.
 */
package subscriptions.api

import com.miroza.android.network.model.APIBody
import com.miroza.android.subscriptions.model.Subscription

import retrofit2.Response
import retrofit2.http.GET
import retrofit2.http.Query

interface AvailableSubscriptionService {

    /**
     * latitude and longitude are sent as query parameters. A non-2xx status still returns a
     * Response.
     */
    @GET("subscription/available")
    suspend fun getAvailableSubscription(
        @Query("latitude") latitude: Double,
        @Query("longitude") longitude: Double
    ): Response<APIBody<Subscription>>
}
