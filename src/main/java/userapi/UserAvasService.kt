/*
 * Declares a Retrofit suspend endpoint that POSTs an EnableBody to user/avas and returns the raw
 * Response wrapping an APIBody of FlamingoUser.
 */
package userapi

import com.miroza.android.login.model.FlamingoUser
import com.miroza.android.network.model.APIBody
import com.miroza.android.user.model.EnableBody
import retrofit2.Response
import retrofit2.http.Body
import retrofit2.http.POST

interface UserAvasService {
    @POST("user/avas")
    suspend fun enableAvas(@Body body: EnableBody): Response<APIBody<FlamingoUser>>
}
