/*
 * Retrofit interface for one suspending POST on vehicle/{id}/reservation with no request body.
 * Callers get the raw Response and check its status themselves.
 */
package app.vehicle.api

import com.miroza.android.map.model.Vehicle
import com.miroza.android.network.model.APIBody
import retrofit2.Response
import retrofit2.http.POST
import retrofit2.http.Path

/**
 * Reserves the vehicle for the rider; answers the vehicle with its reservation.
 */
interface ReserveService {
    @POST("vehicle/{id}/reservation")
    suspend fun reserve(@Path("id") id: String): Response<APIBody<Vehicle>>
}
