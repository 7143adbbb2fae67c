/*
 * Retrofit POST with no body to the trip's email-receipt path, answered by a single Trip inside
 * APIBody.
 */
package api.trip

import com.miroza.android.network.model.APIBody
import com.miroza.android.trip.model.Trip

import retrofit2.Response
import retrofit2.http.POST
import retrofit2.http.Path

internal interface EmailReceiptService {

    @POST("trip/{tripId}/email-receipt")
    suspend fun emailReceipt(@Path("tripId") tripId: String): Response<APIBody<Trip>>
}
