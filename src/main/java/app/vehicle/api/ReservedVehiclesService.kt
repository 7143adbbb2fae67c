/*
 * Retrofit interface for one suspending GET of vehicle/reserved. It returns the raw Response,
 * whose APIBody wraps a list of vehicles.
 */
package app.vehicle.api

import com.miroza.android.map.model.Vehicle
import com.miroza.android.network.model.APIBody
import retrofit2.Response
import retrofit2.http.GET

/**
 * The vehicles the rider has reserved (at most one while reservations last).
 */
interface ReservedVehiclesService {
    @GET("vehicle/reserved")
    suspend fun fetchReserved(): Response<APIBody<List<Vehicle>>>
}
