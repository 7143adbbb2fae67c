/*
 * One GET with no parameters fetches the whole list; HTTP errors arrive inside the Response, not
 * as exceptions.
 */
package parkingapi

import com.miroza.android.network.model.APIBody
import com.miroza.android.parking.model.ParkingArea
import retrofit2.Response
import retrofit2.http.GET

/**
 * Every parking area, with its beacons.
 */
interface ParkingAreaService {
    @GET("parking-area")
    suspend fun getParkingAreas(): Response<APIBody<List<ParkingArea>>>
}
