/*
 * Retrofit POST to trip/parking that sends the same TripEnd body EndTripService uses but gets back
 * a list of TripParking instead of trips.
 */
package api.trip

import com.miroza.android.network.model.APIBody
import com.miroza.android.trip.model.TripEnd
import com.miroza.android.trip.model.TripParking

import retrofit2.Response
import retrofit2.http.Body
import retrofit2.http.POST

internal interface TripParkingService {

    @POST("trip/parking")
    suspend fun submitParking(@Body tripEnd: TripEnd): Response<APIBody<List<TripParking>>>
}
