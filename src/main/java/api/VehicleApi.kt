/*
 * Retrofit definition of a suspending POST to the ring endpoint; the id fills the {id} path
 * segment and no body is sent.
 */
package api

import com.miroza.android.map.model.Vehicle
import com.miroza.android.network.model.APIBody
import retrofit2.Response
import retrofit2.http.POST
import retrofit2.http.Path

/**
 * Rings the vehicle with the given id, so the rider can find it; answers the vehicle.
 */
interface VehicleApi {
    @POST("vehicle/{id}/ring")
    suspend fun fetch(@Path("id") id: String): Response<APIBody<Vehicle>>
}
