/*
 * Retrofit definition of a suspending GET with no parameters that returns every Region as a list
 * inside APIBody.
 */
package api

import com.miroza.android.network.model.APIBody
import com.miroza.android.region.model.Region
import retrofit2.Response
import retrofit2.http.GET

/**
 * Every region the service runs in, with its service area and zones.
 */
interface AllRegionsService {
    @GET("region")
    suspend fun fetchAllRegions(): Response<APIBody<List<Region>>>
}
