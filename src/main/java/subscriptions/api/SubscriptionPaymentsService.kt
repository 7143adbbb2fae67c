/*
 * Declares a Retrofit GET that lists subscription payments wrapped in APIBody.
 */
package subscriptions.api

import com.miroza.android.network.model.APIBody
import com.miroza.android.subscriptions.model.UserSubscriptionPayment

import retrofit2.Response
import retrofit2.http.GET

interface SubscriptionPaymentsService {

    /**
     * No parameters are sent. Check the Response status before reading the body.
     */
    @GET("subscription/payments")
    suspend fun listPayments(): Response<APIBody<List<UserSubscriptionPayment>>>
}
