/*
 * Declares a Retrofit POST that requests a receipt for one subscription payment.
 */
package subscriptions.api

import com.miroza.android.network.model.APIBody
import com.miroza.android.subscriptions.model.UserSubscription

import retrofit2.Response
import retrofit2.http.POST
import retrofit2.http.Path

interface SubscriptionPaymentReceiptService {

    /**
     * The payment id is substituted into the path. The reply is typed as a UserSubscription inside
     * APIBody.
     */
    @POST("subscription/payment/{userSubscriptionPaymentId}/receipt")
    suspend fun requestReceipt(
        @Path("userSubscriptionPaymentId") userSubscriptionPaymentId: String
    ): Response<APIBody<UserSubscription>>
}
