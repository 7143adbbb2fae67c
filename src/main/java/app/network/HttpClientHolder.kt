package app.network

import auth.UnauthorizedException
import com.google.android.gms.tasks.Tasks
import com.google.firebase.auth.FirebaseAuth
import java.io.IOException
import java.util.concurrent.TimeUnit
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
     * Adds "Authorization: Bearer <ID token>". Without a signed-in user the request is not sent: it
     * fails with an IOException caused by [UnauthorizedException].
     */
    class AuthInterceptor : Interceptor {
        override fun intercept(chain: Interceptor.Chain): okhttp3.Response {
            val user = FirebaseAuth.getInstance().currentUser
                ?: throw IOException("No signed-in user", UnauthorizedException())
            val token =
                try {
                    Tasks.await(user.getIdToken(false), 20, TimeUnit.SECONDS).token
                } catch (e: Exception) {
                    throw IOException("Device is offline or another network issue happened", e)
                }
            return chain.proceed(
                chain.request().newBuilder().header("Authorization", "Bearer $token").build(),
            )
        }
    }
}
