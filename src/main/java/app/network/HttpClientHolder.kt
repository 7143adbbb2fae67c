/*
 * Builds one OkHttp client on first access of client.value and reuses it. Its only interceptor
 * fails the request when no Firebase user is signed in, and otherwise copies the request with a
 * bearer token header before passing it on.
 */
package app.network

import app.auth.util.AuthUtils
import auth.UnauthorizedException
import com.google.firebase.auth.FirebaseAuth
import java.io.IOException
import okhttp3.Interceptor
import okhttp3.OkHttpClient

/** The one HTTP client of the backend services; each request carries the user's Firebase token. */
object HttpClientHolder {

    val client: Lazy<OkHttpClient> = lazy {
        OkHttpClient.Builder()
            .addInterceptor(AuthInterceptor())
            .build()
    }

    /**
     * Adds "Authorization: Bearer <ID token>", the token as [AuthUtils.getTokenResult] fetches it.
     * Without a signed-in user the request is not sent: it fails with an IOException caused by
     * [UnauthorizedException].
     */
    class AuthInterceptor : Interceptor {
        override fun intercept(chain: Interceptor.Chain): okhttp3.Response {
            // The user check comes first, so no token lookup runs without a signed-in user.
            FirebaseAuth.getInstance().currentUser
                ?: throw IOException("No signed-in user", UnauthorizedException())
            val token = AuthUtils.getTokenResult(false)?.token
            return chain.proceed(
                chain.request().newBuilder().header("Authorization", "Bearer $token").build(),
            )
        }
    }
}
