/*
 * Declares a Retrofit POST that asks for a Stripe payment intent before a new subscription is
 * bought.
 */
package subscriptions.api

import com.miroza.android.network.model.APIBody
import com.miroza.android.payment.model.StripePaymentIntent
import com.miroza.android.subscriptions.model.NewSubscriptionPurchase

import retrofit2.Response
import retrofit2.http.Body
import retrofit2.http.POST

interface PurchaseSubscriptionIntentService {

    /**
     * NewSubscriptionPurchase is serialised as the request body by the configured converter. A
     * non-2xx status still returns a Response.
     */
    @POST("subscription/purchase-intent")
    suspend fun createPurchaseIntent(
        @Body newSubscriptionPurchase: NewSubscriptionPurchase
    ): Response<APIBody<StripePaymentIntent>>
}
