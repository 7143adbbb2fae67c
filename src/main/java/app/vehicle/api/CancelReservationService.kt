/*
 * Retrofit interface for one suspending DELETE on vehicle/{id}/reservation. The raw Response keeps
 * the HTTP status, so callers check it before reading the APIBody.
 */
package app.vehicle.api

import com.miroza.android.map.model.Vehicle
import com.miroza.android.network.model.APIBody
import retrofit2.Response
import retrofit2.http.DELETE
import retrofit2.http.Path

/**
 * Cancels the rider's reservation of the vehicle; answers the vehicle, available again.
 */
interface CancelReservationService {
    @DELETE("vehicle/{id}/reservation")
    suspend fun cancel(@Path("id") id: String): Response<APIBody<Vehicle>>
}
