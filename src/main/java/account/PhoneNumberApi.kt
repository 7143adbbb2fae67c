/*
 * Retrofit definition of a suspending POST with no body that updates the profile's phone number
 * and returns the user in APIBody.
 */
package account

import com.miroza.android.login.model.FlamingoUser
import com.miroza.android.network.model.APIBody
import retrofit2.Response
import retrofit2.http.POST

interface PhoneNumberApi {
    /** Takes the profile's phone number from the account's current (just verified) one. */
    @POST("user/phone")
    suspend fun updatePhoneNumber(): Response<APIBody<FlamingoUser>>
}
