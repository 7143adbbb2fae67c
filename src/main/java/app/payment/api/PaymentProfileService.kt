/*
 * Retrofit endpoint for the user's Stripe payment profile.
 */
package app.payment.api

import com.miroza.android.network.model.APIBody
import com.miroza.android.payment.model.PaymentProfile

import retrofit2.Response
import retrofit2.http.GET

/**
 * The default method's id is what PaymentMethodAdapter's defaultMethod is compared with.
 */
interface PaymentProfileService {

    /**
     * The user's payment profile: the Stripe customer and the default method.
     */
    @GET("payment/profile")
    suspend fun getPaymentProfile(): Response<APIBody<PaymentProfile>>
}
