/*
 * Declares a Retrofit GET that reads the payment state of one user subscription.
 */
package subscriptions.api

import com.miroza.android.network.model.APIBody
import com.miroza.android.subscriptions.model.UserSubscription

import retrofit2.Response
import retrofit2.http.GET
import retrofit2.http.Path

interface UnpaidSubscriptionStatusService {

    /**
     * The id is sent as a path segment. The result is a UserSubscription inside APIBody.
     */
    @GET("subscription/{userSubscriptionId}/payment")
    suspend fun getPayment(
        @Path("userSubscriptionId") userSubscriptionId: String
    ): Response<APIBody<UserSubscription>>
}
