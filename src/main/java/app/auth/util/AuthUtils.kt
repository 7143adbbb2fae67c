package app.auth.util

import android.content.Context
import com.google.android.gms.tasks.Task
import com.google.android.gms.tasks.Tasks
import com.google.firebase.FirebaseException
import com.google.firebase.FirebaseNetworkException
import com.google.firebase.auth.FirebaseAuth
import com.google.firebase.auth.FirebaseAuthInvalidUserException
import com.google.firebase.auth.GetTokenResult
import app.util.ApiTimeoutException
import java.io.IOException
import java.util.concurrent.ExecutionException
import java.util.concurrent.TimeUnit
import java.util.concurrent.TimeoutException
import kotlinx.coroutines.tasks.await

class AuthUtils {

    companion object {

        /**
         * Generate a raw token accounting for possible network issues and transient errors.
         * This method *blocks* until a result is returned, and should *never* be called from the main thread.
         *
         * @return The [GetTokenResult]
         * @throws IOException if a network-related error happened. Consider retrying.
         */
        @Throws(IOException::class)
        fun getTokenResult(forceRefresh: Boolean): GetTokenResult? {
            try {
                // Get current instance of Firebase Authentication
                val firebaseAuth = FirebaseAuth.getInstance()
                val firebaseUser = firebaseAuth.currentUser

                // The Firebase call to get the auth result
                val getTokenResultCall: Task<GetTokenResult>? = if (firebaseUser != null) {
                    firebaseUser.getIdToken(forceRefresh)
                } else {
                    null
                }

                // The maximum time to wait for result when network issues or other transient errors
                val timeoutSeconds = 20L

                val tokenResult: GetTokenResult? = getTokenResultCall?.let {
                    // A failed task arrives here as ExecutionException and an elapsed wait as
                    // TimeoutException; both are mapped to IOException below.
                    Tasks.await(it, timeoutSeconds, TimeUnit.SECONDS)
                }

                // Tasks.await returns only for a successful task and throws otherwise, so this
                // else branch is reached when no user is signed in. That case surfaces as an
                // IOException with no cause rather than as null.
                return if (getTokenResultCall != null && getTokenResultCall.isSuccessful) {
                    tokenResult
                } else {
                    throw IOException("Device is offline or another network issue happened", getTokenResultCall?.exception)
                }
            } catch (ex: ApiTimeoutException) {
                throw IOException("Device is offline or another network issue happened", ex)
            } catch (ex: ExecutionException) {
                // due to network
                if (ex.cause is FirebaseNetworkException) {
                    throw IOException("Device is offline or another network issue happened", ex.cause)
                } else if (ex.cause is FirebaseAuthInvalidUserException) {

                    // This is the only failure given its own message; every other cause is
                    // reported as a network issue.
                    throw IOException("Your account has been disabled", ex.cause)
                }

                throw IOException("Device is offline or another network issue happened", ex)
            } catch (ex: InterruptedException) {
                throw IOException("Device is offline or another network issue happened", ex)
            } catch (ex: TimeoutException) {
                throw IOException("Device is offline or another network issue happened", ex)
            }
        }

        suspend fun getTokenResultAwait(forceRefresh: Boolean): GetTokenResult? {
            try {
                // Get current instance of Firebase Authentication
                val firebaseAuth = FirebaseAuth.getInstance()
                val firebaseUser = firebaseAuth.currentUser

                // The Firebase call to get the auth result
                val getTokenResultCall: Task<GetTokenResult>? = if (firebaseUser != null) {
                    firebaseUser.getIdToken(forceRefresh)
                } else {
                    null
                }

                // Unlike getTokenResult, having no signed-in user yields null here.
                if (getTokenResultCall == null) {
                    return null
                }

                // Suspends until the task finishes, with no timeout applied. A failed task's own
                // exception is handed on as Tasks.await hands it, so it is mapped below.
                return try { getTokenResultCall.await() } catch (ex: FirebaseException) { throw ExecutionException(ex) }
            } catch (ex: ApiTimeoutException) {
                throw IOException("Device is offline or another network issue happened", ex)
            } catch (ex: ExecutionException) {
                // due to network
                if (ex.cause is FirebaseNetworkException) {
                    throw IOException("Device is offline or another network issue happened", ex.cause)
                } else if (ex.cause is FirebaseAuthInvalidUserException) {

                    throw IOException("Your account has been disabled", ex.cause)
                }

                throw IOException("Device is offline or another network issue happened", ex)
            } catch (ex: InterruptedException) {
                throw IOException("Device is offline or another network issue happened", ex)
            } catch (ex: TimeoutException) {
                throw IOException("Device is offline or another network issue happened", ex)
            }
        }
    }
}


fun getStatusBarHeight(context: Context): Int {
    val resources: android.content.res.Resources = context.resources
    // getIdentifier returns 0 when the name is not found, and 0 is never a valid resource id,
    // hence the 0 fallback.
    val resourceId: Int = resources.getIdentifier("status_bar_height", "dimen", "android")

    if (resourceId > 0) {
        return resources.getDimensionPixelSize(resourceId)
    }

    return 0
}
