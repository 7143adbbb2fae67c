/*
 * Retrofit POST that sets a trip's mode: the trip id fills the path, the TripMode goes as the
 * body, and a Trip comes back inside APIBody.
 */
package api.trip

import com.miroza.android.network.model.APIBody
import com.miroza.android.trip.model.Trip
import com.miroza.android.trip.model.TripMode

import retrofit2.Response
import retrofit2.http.Body
import retrofit2.http.POST
import retrofit2.http.Path

internal interface TripModeService {

    @POST("trip/{tripId}/mode")
    suspend fun setTripMode(
        @Path("tripId") tripId: String,
        @Body mode: TripMode,
    ): Response<APIBody<Trip>>
}
