/*
 * Retrofit definition of a suspending GET that loads the current user's profile, wrapped in
 * APIBody.
 */
package account

import com.miroza.android.login.model.FlamingoUser
import com.miroza.android.network.model.APIBody
import retrofit2.Response
import retrofit2.http.GET

interface CurrentUserApi {
    /** The signed-in person's profile; USER_NOT_SIGNED_UP while they have none. */
    @GET("user")
    suspend fun getCurrentUser(): Response<APIBody<FlamingoUser>>
}
