/*
 * Retrofit GET endpoint that returns, for the trip id placed in the URL path, a list of
 * alternative vehicles wrapped in APIBody.
 */
package api.trip

import com.miroza.android.map.model.Vehicle
import com.miroza.android.network.model.APIBody

import retrofit2.Response
import retrofit2.http.GET
import retrofit2.http.Path

internal interface AlternativeVehiclesService {

    @GET("trip/{tripId}/alternative-vehicles")
    suspend fun fetchAlternativeVehicles(@Path("tripId") tripId: String): Response<APIBody<List<Vehicle>>>
}
