/*
 * Retrofit POST that sends a HelmetStatus body for the trip whose id fills the path.
 */
package api.trip

import com.miroza.android.map.model.ValraLix
import com.miroza.android.network.model.APIBody
import com.miroza.android.trip.model.HelmetStatus

import retrofit2.Response
import retrofit2.http.Body
import retrofit2.http.POST
import retrofit2.http.Path

internal interface HelmetStatusService {

    /**
     * The server answers with the resulting ValraLix, not the trip.
     */
    @POST("trip/{tripId}/helmet-status")
    suspend fun updateHelmetStatus(
        @Path("tripId") tripId: String,
        @Body status: HelmetStatus
    ): Response<APIBody<ValraLix>>
}
