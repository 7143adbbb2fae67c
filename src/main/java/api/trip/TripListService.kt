/*
 * Retrofit GET on the bare trip path, returning a list of Trip inside APIBody.
 */
package api.trip

import com.miroza.android.network.model.APIBody
import com.miroza.android.trip.model.Trip

import retrofit2.Response
import retrofit2.http.GET

internal interface TripListService {

    @GET("trip")
    suspend fun fetchTrips(): Response<APIBody<List<Trip>>>
}
