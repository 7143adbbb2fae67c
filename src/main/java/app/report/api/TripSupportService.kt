/*
 * Retrofit endpoint that walks a trip support conversation, one request and reply at a time.
 */
package app.report.api

import com.miroza.android.network.model.APIBody
import com.miroza.android.report.model.SupportElement
import com.miroza.android.report.model.TripSupportRequest
import retrofit2.Response
import retrofit2.http.Body
import retrofit2.http.POST

/**
 * Help with a trip: a request under a support key answers with the next support element (a menu
 * of options, a form to fill in, or a resolution with its ticket); a request with a value (the
 * user's description) opens the ticket.
 */
interface TripSupportService {
    /**
     * Each reply decides the next request. The client keeps calling with the keys it is offered
     * until it sends a value.
     */
    @POST("trip/support")
    suspend fun submitTripSupport(@Body request: TripSupportRequest): Response<APIBody<SupportElement>>
}
