/*
 * Retrofit endpoints for paying an ended trip through Stripe. Both send the same TripId body.
 */
package app.payment.api

import com.miroza.android.network.model.APIBody
import com.miroza.android.payment.model.StripePaymentIntent
import com.miroza.android.payment.model.TripId
import com.miroza.android.trip.model.Trip

import retrofit2.Response
import retrofit2.http.Body
import retrofit2.http.POST

/**
 * The intent is created first so the payment can be made. Verification then asks the server for
 * the trip as it stands after paying.
 */
interface PaymentIntentApi {

    /**
     * A Stripe payment intent for the outstanding cost of the trip.
     */
    @POST("payment/intent")
    suspend fun createIntent(@Body tripId: TripId): Response<APIBody<StripePaymentIntent>>

    /**
     * Asks the server whether the trip's payment went through; the reply is the paid trip.
     */
    @POST("payment/intent/verify")
    suspend fun verifyPaymentIntent(@Body tripId: TripId): Response<APIBody<Trip>>
}
