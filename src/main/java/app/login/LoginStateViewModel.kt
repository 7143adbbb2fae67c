/*
 * Moves the signed-in account to a newly verified phone number and posts the outcome as a
 * FirebaseUpdateState on stateLiveData. update keeps the credential, starts a fetch if there is a
 * fetching manager, and hands the task's success, failure and cancel outcomes to three listener
 * objects. onUpdateFailed maps a failure to a state and finishes the fetch.
 */
package app.login

import androidx.lifecycle.MutableLiveData
import app.handlers.ActionHandler
import app.ride.camera.RideCameraObserver
import app.ride.ui.MarkerIconProvider
import com.google.firebase.auth.FirebaseAuth
import com.google.firebase.auth.FirebaseAuthInvalidCredentialsException
import com.google.firebase.auth.FirebaseAuthRecentLoginRequiredException
import com.google.firebase.auth.FirebaseAuthUserCollisionException
import com.google.firebase.auth.PhoneAuthCredential
import com.google.firebase.crashlytics.FirebaseCrashlytics
import network.fetch.NetworkViewModel

class LoginStateViewModel : NetworkViewModel<Unit>() {

    /** Holds state. */
    val stateLiveData = MutableLiveData<FirebaseUpdateState>()

    val actionHandler = ActionHandler(this, 6)

    val eventHandler = MarkerIconProvider(this, 3)

    val lifecycleObserver = RideCameraObserver(this)

    /** The verified credential of the new number, kept for a retry. */
    var credential: PhoneAuthCredential? = null

    /** Moves the signed-in account to the number [credential] verified. */
    fun update(credential: PhoneAuthCredential) {
        // This is stored before the user check, so getUpdatedUser can still retry after a
        // LOGIN_REQUIRED result.
        this.credential = credential
        val user = FirebaseAuth.getInstance().currentUser
        if (user == null) {
            stateLiveData.value = FirebaseUpdateState.LOGIN_REQUIRED
            return
        }
        // No fetch is started when there is no user, so the early return needs no finishFetch.
        fetchingManager?.startFetch(null)
        user.updatePhoneNumber(credential)
            .addOnSuccessListener(actionHandler)
            .addOnFailureListener(eventHandler)
            .addOnCanceledListener(lifecycleObserver)
    }

    /** Tries the last update again. */
    fun getUpdatedUser() {
        credential?.let { update(it) }
    }

    /** Why the update failed, as the screen shows it. */
    fun onUpdateFailed(e: Exception?) {
        // For example, a collision gives NUMBER_EXISTS. An invalid-credentials exception with code
        // ERROR_INVALID_VERIFICATION_CODE gives INVALID_CODE, and any other code gives
        // INVALID_CREDENTIALS.
        stateLiveData.value = when (e) {
            is FirebaseAuthUserCollisionException -> FirebaseUpdateState.NUMBER_EXISTS
            is FirebaseAuthInvalidCredentialsException ->
                if ("ERROR_INVALID_VERIFICATION_CODE" == e.errorCode) FirebaseUpdateState.INVALID_CODE
                else FirebaseUpdateState.INVALID_CREDENTIALS
            is FirebaseAuthRecentLoginRequiredException -> FirebaseUpdateState.LOGIN_REQUIRED
            else -> {
                // Only unmatched exceptions are recorded. A null exception still gives
                // UPDATE_FAILED.
                e?.let { FirebaseCrashlytics.getInstance().recordException(it) }
                FirebaseUpdateState.UPDATE_FAILED
            }
        }
        fetchingManager?.finishFetch(null)
    }
}
