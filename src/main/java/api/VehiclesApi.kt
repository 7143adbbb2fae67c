/*
 * Retrofit definition that fetches vehicles in a box. The corners go as the minLat, minLng, maxLat
 * and maxLng query parameters, with radius beside them, and the vehicles come back as a list in
 * APIBody.
 */
package api

import com.miroza.android.map.model.Vehicle
import com.miroza.android.network.model.APIBody
import retrofit2.Response
import retrofit2.http.GET
import retrofit2.http.Query

/**
 * The vehicles inside a box of the map that are at most radius km from its centre.
 */
interface VehiclesApi {
    @GET("vehicle")
    suspend fun fetch(
        @Query("minLat") minLat: Double,
        @Query("minLng") minLng: Double,
        @Query("maxLat") maxLat: Double,
        @Query("maxLng") maxLng: Double,
        @Query("radius") radius: Double,
    ): Response<APIBody<List<Vehicle>>>
}
