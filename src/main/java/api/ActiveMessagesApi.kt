/*
 * Retrofit definition that fetches the active messages. Both coordinates are nullable query
 * parameters, and Retrofit leaves a null one out of the URL, so passing nulls sends no position.
 */
package api

import com.miroza.android.network.model.APIBody
import com.miroza.android.notification.model.UserMessage
import retrofit2.Response
import retrofit2.http.GET
import retrofit2.http.Query

/** The server's messages (pop-ups and banners) that apply now at a position; without one, everywhere. */
interface ActiveMessagesApi {
    @GET("message/active")
    suspend fun fetch(
        @Query("lat") latitude: Double?,
        @Query("lng") longitude: Double?
    ): Response<APIBody<List<UserMessage>>>
}
