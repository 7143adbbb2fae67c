package auth

import com.google.firebase.FirebaseNetworkException
import com.google.firebase.auth.FirebaseAuth
import com.google.firebase.auth.FirebaseAuthInvalidUserException
import com.google.firebase.auth.GetTokenResult
import java.io.IOException
import kotlinx.coroutines.tasks.await

/**
 * The signed-in rider's Firebase ID token, as AuthUtils.getTokenResultAwait fetches it: none
 * without a signed-in rider; a network failure or a disabled account surfaces as IOException.
 */
class TokenProvider {
    suspend fun fetchToken(forceRefresh: Boolean): GetTokenResult? {
        val user = FirebaseAuth.getInstance().currentUser ?: return null
        try {
            return user.getIdToken(forceRefresh).await()
        } catch (ex: FirebaseNetworkException) {
            throw IOException("Device is offline or another network issue happened", ex)
        } catch (ex: FirebaseAuthInvalidUserException) {
            throw IOException("Your account has been disabled", ex)
        }
    }
}
