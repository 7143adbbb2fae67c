/*
 * Declares a Retrofit endpoint that posts one analytics event as the request body and returns the
 * raw response.
 */
package analytics2

import com.miroza.android.analytics.model.FlamingoAnalyticsEvent
import com.miroza.android.network.model.APIBody
import retrofit2.Response
import retrofit2.http.Body
import retrofit2.http.POST

interface AnalyticsApi {

    @POST("analytics")
    suspend fun sendEvent(@Body event: FlamingoAnalyticsEvent): Response<APIBody<Unit>>

}
