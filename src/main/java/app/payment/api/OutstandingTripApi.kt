/*
 * Retrofit endpoint for the single trip that is still unpaid.
 */
package app.payment.api

import com.miroza.android.network.model.APIBody
import com.miroza.android.trip.model.Trip

import retrofit2.Response
import retrofit2.http.GET

/**
 * The "nothing outstanding" case arrives as a non-2xx Response, not as a null trip.
 */
interface OutstandingTripApi {

    /**
     * The user's ended trip that still has to be paid; a 400 PAYMENT_NO_OUTSTANDING when there is
     * none.
     */
    @GET("trip/outstanding")
    suspend fun fetchOutstandingTrip(): Response<APIBody<Trip>>
}
