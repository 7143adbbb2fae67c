/*
 * Retrofit definition that fetches regions near a map box. The four edges and the radius are all
 * required Double query parameters, named north, west, south, east and radius, and the regions
 * come back as a list in APIBody.
 */
package api

import com.miroza.android.network.model.APIBody
import com.miroza.android.region.model.Region
import retrofit2.Response
import retrofit2.http.GET
import retrofit2.http.Query

/**
 * The regions whose service area reaches into a box of the map, the box widened by radius (in
 * kilometres) on the server.
 */
interface RegionsAroundService {
    @GET("region/around")
    suspend fun fetchRegionsAround(
        @Query("north") north: Double,
        @Query("west") west: Double,
        @Query("south") south: Double,
        @Query("east") east: Double,
        @Query("radius") radius: Double,
    ): Response<APIBody<List<Region>>>
}
