/*
 * Retrofit POST that sends a TripEnd as the request body to trip/end and gets back a list of Trip,
 * not one trip.
 */
package api.trip

import com.miroza.android.network.model.APIBody
import com.miroza.android.trip.model.Trip
import com.miroza.android.trip.model.TripEnd

import retrofit2.Response
import retrofit2.http.Body
import retrofit2.http.POST

internal interface EndTripService {

    @POST("trip/end")
    suspend fun endTrip(@Body tripEnd: TripEnd): Response<APIBody<List<Trip>>>
}
