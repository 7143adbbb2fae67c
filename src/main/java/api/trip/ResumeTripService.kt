/*
 * Retrofit POST with no body to the trip's resume path, answered by a single Trip inside APIBody.
 */
package api.trip

import com.miroza.android.network.model.APIBody
import com.miroza.android.trip.model.Trip

import retrofit2.Response
import retrofit2.http.POST
import retrofit2.http.Path

internal interface ResumeTripService {

    @POST("trip/{tripId}/resume")
    suspend fun resumeTrip(@Path("tripId") tripId: String): Response<APIBody<Trip>>
}
