/*
 * Declares a Retrofit POST that creates a Stripe payment intent for an unpaid subscription.
 */
package subscriptions.api

import com.miroza.android.network.model.APIBody
import com.miroza.android.payment.model.StripePaymentIntent

import retrofit2.Response
import retrofit2.http.POST
import retrofit2.http.Path

interface PayUnpaidSubscriptionIntentService {

    /**
     * userSubscriptionId is substituted into the path. HTTP errors arrive as a Response, while
     * network failures throw.
     */
    @POST("subscription/{userSubscriptionId}/payment")
    suspend fun createPaymentIntent(
        @Path("userSubscriptionId") userSubscriptionId: String
    ): Response<APIBody<StripePaymentIntent>>
}
