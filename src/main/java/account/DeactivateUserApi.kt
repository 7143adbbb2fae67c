/*
 * Retrofit definition of the suspending POST that deactivates the account; the map goes out as the
 * request body, and the user comes back inside APIBody.
 */
package account

import com.miroza.android.login.model.FlamingoUser
import com.miroza.android.network.model.APIBody
import retrofit2.Response
import retrofit2.http.Body
import retrofit2.http.POST

/**
 * Closes the user's account, with the reason they gave ({"reason": ...}). Refused (400
 * USER_DEACTIVATE_UNPAID) while a trip is unpaid.
 */
interface DeactivateUserApi {
    @POST("user/deactivate")
    suspend fun deactivate(@Body body: Map<String, String>): Response<APIBody<FlamingoUser>>
}
