/*
 * Retrofit POST to the bare trip path that sends a NewTrip body and gets back a single Trip inside
 * APIBody.
 */
package api.trip

import com.miroza.android.network.model.APIBody
import com.miroza.android.trip.model.NewTrip
import com.miroza.android.trip.model.Trip

import retrofit2.Response
import retrofit2.http.Body
import retrofit2.http.POST

internal interface NewTripService {

    @POST("trip")
    suspend fun createTrip(@Body newTrip: NewTrip): Response<APIBody<Trip>>
}
