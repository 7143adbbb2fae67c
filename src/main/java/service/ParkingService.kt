/*
 * Retrofit endpoint that fetches the last parking photo record of a vehicle by id; the raw
 * Response keeps the HTTP status for callers.
 */
package service

import com.miroza.android.network.model.APIBody
import com.miroza.android.parking.model.LastParkingPhoto
import retrofit2.Response
import retrofit2.http.GET
import retrofit2.http.Path

/**
 * The photo taken when the vehicle was last parked.
 */
interface ParkingService {
    @GET("vehicle/{id}/parking-photo")
    suspend fun getLastParkingPhotoObject(@Path("id") vehicleId: String): Response<APIBody<LastParkingPhoto>>
}
