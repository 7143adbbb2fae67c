/*
 * Retrofit definition of a suspending GET; the id is passed as a string into the {id} path
 * segment.
 */
package api

import com.miroza.android.map.model.Vehicle
import com.miroza.android.network.model.APIBody
import retrofit2.Response
import retrofit2.http.GET
import retrofit2.http.Path

/**
 * One vehicle by its numeric id (deep link /v/{digits}).
 */
interface VehicleByIdApi {
    @GET("vehicle/{id}")
    suspend fun fetch(@Path("id") id: String): Response<APIBody<Vehicle>>
}
