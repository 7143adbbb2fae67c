/*
 * Retrofit definition of the suspending POST that sends a NewUser as the body and receives the
 * created FlamingoUser inside APIBody.
 */
package account

import com.miroza.android.login.model.FlamingoUser
import com.miroza.android.login.model.NewUser
import com.miroza.android.network.model.APIBody
import retrofit2.Response
import retrofit2.http.Body
import retrofit2.http.POST

interface SignUpApi {
    /** Creates the signed-in person's profile. */
    @POST("user")
    suspend fun signUp(@Body user: NewUser): Response<APIBody<FlamingoUser>>
}
