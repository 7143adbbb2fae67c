/*
 * Declares a Retrofit GET that lists the current user subscriptions wrapped in APIBody.
 */
package subscriptions.api

import com.miroza.android.network.model.APIBody
import com.miroza.android.subscriptions.model.UserSubscription

import retrofit2.Response
import retrofit2.http.GET

interface SubscriptionListService {

    /**
     * No parameters are sent. Failure statuses still arrive as a Response.
     */
    @GET("subscription")
    suspend fun listSubscriptions(): Response<APIBody<List<UserSubscription>>>
}
