/*
 * Retrofit POST that sends a TripReview body for the trip whose id fills the path and gets back a
 * single Trip inside APIBody.
 */
package api.trip

import com.miroza.android.network.model.APIBody
import com.miroza.android.trip.model.Trip
import com.miroza.android.trip.model.TripReview

import retrofit2.Response
import retrofit2.http.Body
import retrofit2.http.POST
import retrofit2.http.Path

internal interface TripReviewService {

    @POST("trip/{tripId}/review")
    suspend fun submitTripReview(
        @Path("tripId") tripId: String,
        @Body tripReview: TripReview
    ): Response<APIBody<Trip>>
}
