/*
 * Retrofit endpoints for the user's saved cards and for the Stripe setup intent used to add or
 * change one.
 */
package app.payment.api

import com.miroza.android.network.model.APIBody
import com.miroza.android.payment.model.PaymentMethod
import com.miroza.android.payment.model.StripeSetupIntent

import retrofit2.Response
import retrofit2.http.GET
import retrofit2.http.POST

interface PaymentMethodsService {

    /**
     * The methods, each with the id, brand and last4 that PaymentMethodAdapter reads.
     */
    @GET("payment/methods")
    suspend fun getPaymentMethods(): Response<APIBody<List<PaymentMethod>>>

    /**
     * A Stripe setup intent for adding or changing a card through PaymentSheet.
     */
    @POST("payment/methods/setup-intent")
    suspend fun createSetupIntent(): Response<APIBody<StripeSetupIntent>>
}
