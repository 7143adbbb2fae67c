/*
 * Retrofit GET for one page of trip history, returning a list of Trip inside APIBody.
 */
package api.trip

import com.miroza.android.network.model.APIBody
import com.miroza.android.trip.model.Trip

import retrofit2.Response
import retrofit2.http.GET
import retrofit2.http.Query

internal interface TripHistoryService {

    @GET("trip/history")
    suspend fun fetchTripHistory(
        @Query("limit") limit: String, @Query("page") page: String,
    ): Response<APIBody<List<Trip>>>
}
