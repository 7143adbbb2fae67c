/*
 * Retrofit endpoint for the pricing plans at a position, sent as latitude and longitude query
 * parameters.
 */
package app.payment.api

import com.miroza.android.network.model.APIBody
import com.miroza.android.payment.model.AvailablePlan

import retrofit2.Response
import retrofit2.http.GET
import retrofit2.http.Query

/**
 * Because the call returns Response, a non-2xx answer comes back to be inspected rather than
 * thrown.
 */
interface AvailablePlansApi {

    /**
     * The pricing plans offered in the region of this position.
     */
    @GET("plan/available")
    suspend fun fetchPlans(
        @Query("latitude") latitude: Double,
        @Query("longitude") longitude: Double
    ): Response<APIBody<List<AvailablePlan>>>
}
