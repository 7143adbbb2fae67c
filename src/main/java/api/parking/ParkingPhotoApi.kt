/*
 * Retrofit definition of a suspending POST that sends a NewTripParkingDetectionPhoto as the body
 * and receives a list of TripParkingDetectionWarning objects, wrapped in APIBody.
 */
package api.parking

import com.miroza.android.network.model.APIBody
import com.miroza.android.parking.model.NewTripParkingDetectionPhoto
import com.miroza.android.parking.model.TripParkingDetectionWarning
import retrofit2.Response
import retrofit2.http.Body
import retrofit2.http.POST

/**
 * Attaches the uploaded parking photo to parking detection warnings; the updated warnings come back.
 */
interface ParkingPhotoApi {
    @POST("trip/parking-detection-warning/photo")
    suspend fun uploadPhoto(@Body photo: NewTripParkingDetectionPhoto): Response<APIBody<List<TripParkingDetectionWarning>>>
}
