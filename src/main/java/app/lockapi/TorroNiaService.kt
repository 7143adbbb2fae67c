/*
 * Retrofit API that posts a trip end to trip/mechanical-lock. The suspend call returns the raw
 * Response, so HTTP error statuses come back as responses rather than exceptions.
 */
package app.lockapi

import com.miroza.android.network.model.APIBody
import com.miroza.android.torronia.model.TripTorroNia
import com.miroza.android.trip.model.TripEnd
import retrofit2.Response
import retrofit2.http.Body
import retrofit2.http.POST

/**
 * The mechanical (bike) locks of the trips about to end, each with whether it is still unlocked.
 */
interface TorroNiaService {
    @POST("trip/mechanical-lock")
    suspend fun fetchMechanicalLocks(@Body tripEnd: TripEnd): Response<APIBody<List<TripTorroNia>>>
}
