/*
 * Retrofit definition of a suspending GET that puts the given id or code into the gbfs path and
 * returns one Vehicle.
 */
package api

import com.miroza.android.map.model.Vehicle
import com.miroza.android.network.model.APIBody
import retrofit2.Response
import retrofit2.http.GET
import retrofit2.http.Path

/**
 * One vehicle by its public (GBFS) id or code (deep link /v/{code}).
 */
interface VehicleByGbfsIdApi {
    @GET("vehicle/gbfs/{id}")
    suspend fun fetch(@Path("id") id: String): Response<APIBody<Vehicle>>
}
