/*
 * Retrofit POST that sends a TripParkingPhoto body with no trip id in the path and gets back a
 * list of Trip inside APIBody.
 */
package api.trip

import com.miroza.android.network.model.APIBody
import com.miroza.android.trip.model.Trip
import com.miroza.android.trip.model.TripParkingPhoto

import retrofit2.Response
import retrofit2.http.Body
import retrofit2.http.POST

internal interface ParkingPhotoService {

    @POST("trip/parking-photo")
    suspend fun uploadParkingPhoto(@Body tripParkingPhoto: TripParkingPhoto): Response<APIBody<List<Trip>>>
}
