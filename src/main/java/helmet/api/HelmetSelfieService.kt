/*
 * Retrofit returns a Response, so HTTP error statuses come back as values to check; I/O failures
 * still throw from the suspend call.
 */
package helmet.api

import com.miroza.android.helmet.model.HelmetPhoto
import com.miroza.android.helmet.model.HelmetSelfie
import com.miroza.android.network.model.APIBody
import retrofit2.Response
import retrofit2.http.Body
import retrofit2.http.POST

/**
 * Posts the rider's helmet selfie (an uploaded photo) for a trip.
 */
interface HelmetSelfieService {
    @POST("helmet/selfie")
    suspend fun postSelfie(@Body photo: HelmetPhoto): Response<APIBody<HelmetSelfie>>
}
