/*
 * Retrofit definition of a suspending POST that sends one NewTripParkingDetectionWarning as the
 * body; the reply holds a list of warnings rather than a single one, inside APIBody.
 */
package api.parking

import com.miroza.android.network.model.APIBody
import com.miroza.android.parking.model.NewTripParkingDetectionWarning
import com.miroza.android.parking.model.TripParkingDetectionWarning
import retrofit2.Response
import retrofit2.http.Body
import retrofit2.http.POST

/**
 * Reports the parking problem the photo classifier found for the trips; the created warnings
 * come back.
 */
interface ParkingReportApi {
    @POST("trip/parking-detection-warning")
    suspend fun reportWarning(@Body warning: NewTripParkingDetectionWarning): Response<APIBody<List<TripParkingDetectionWarning>>>
}
