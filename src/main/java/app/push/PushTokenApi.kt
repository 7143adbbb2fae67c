/*
 * Declares the Retrofit POST of a token body to user/push-token, returning the full HTTP response.
 */
package app.push

import com.miroza.android.network.model.APIBody
import com.miroza.android.tool.push.FCMToken
import retrofit2.Response
import retrofit2.http.Body
import retrofit2.http.POST

interface PushTokenApi {
    @POST("user/push-token")
    suspend fun postToken(
        @Body token: FCMToken?
    ): Response<APIBody<Unit>>
}
