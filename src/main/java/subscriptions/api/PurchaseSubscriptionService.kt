/*
 * Declares a Retrofit POST that buys a subscription and returns the resulting UserSubscription.
 */
package subscriptions.api

import com.miroza.android.network.model.APIBody
import com.miroza.android.subscriptions.model.NewSubscriptionPurchase
import com.miroza.android.subscriptions.model.UserSubscription

import retrofit2.Response
import retrofit2.http.Body
import retrofit2.http.POST

interface PurchaseSubscriptionService {

    /**
     * The purchase data is serialised as the request body. Check the Response status before
     * reading APIBody.
     */
    @POST("subscription/purchase")
    suspend fun purchaseSubscription(
        @Body newSubscriptionPurchase: NewSubscriptionPurchase
    ): Response<APIBody<UserSubscription>>
}
