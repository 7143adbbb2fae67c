/*
 * Each call wraps the number, plus the typed code when verifying, in a PhoneCallCodeRequest and
 * returns Retrofit's Response unchecked, so callers read the status and body themselves; I/O
 * failures throw instead. The default service uses a new, bare OkHttpClient per repository, which
 * adds no headers, and the app's shared Jackson mapper.
 */
package network.api

import app.service.ApiSettings
import app.service.DefaultServiceFactory
import com.miroza.android.login.model.CustomToken
import com.miroza.android.login.model.PhoneCallCodeRequest
import com.miroza.android.network.model.APIBody
import okhttp3.OkHttpClient
import retrofit2.Response
import retrofit2.Retrofit
import retrofit2.converter.jackson.JacksonConverterFactory
import retrofit2.http.Body
import retrofit2.http.POST

/**
 * Signs in by phone call when no text message arrives: the backend phones the number and reads
 * out a code, and trades the right code for a Firebase custom token. The person is not signed in
 * yet, so these requests carry no ID token.
 */
class TokenRepository(
    private val service: PhoneCallTokenService = Retrofit.Builder()
        .baseUrl(ApiSettings.baseUrl())
        .client(OkHttpClient())
        .addConverterFactory(JacksonConverterFactory.create(DefaultServiceFactory.mapper))
        .build()
        .create(PhoneCallTokenService::class.java),
) {

    suspend fun requestPhoneCall(phoneNumber: String) = service.requestPhoneCall(PhoneCallCodeRequest(phoneNumber))

    suspend fun verifyCode(phoneNumber: String, code: String) =
        service.verifyCode(PhoneCallCodeRequest(phoneNumber, code))

    interface PhoneCallTokenService {
        // Its body carries Unit, so only the status tells the caller whether the call was placed.
        @POST("auth/phone-call")
        suspend fun requestPhoneCall(@Body request: PhoneCallCodeRequest): Response<APIBody<Unit>>

        @POST("auth/phone-call/token")
        suspend fun verifyCode(@Body request: PhoneCallCodeRequest): Response<APIBody<CustomToken>>
    }
}
