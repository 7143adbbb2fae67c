/*
 * Maps a finished Firebase task's exception to a LoginEvent and records any failure in
 * Crashlytics. It stamps the returned shared constant with the exception's simple class name and
 * its auth error code.
 */
package app.login

import com.google.android.gms.tasks.Task
import com.google.firebase.FirebaseNetworkException
import com.google.firebase.FirebaseTooManyRequestsException
import com.google.firebase.auth.FirebaseAuthException
import com.google.firebase.auth.FirebaseAuthInvalidCredentialsException
import com.google.firebase.auth.FirebaseAuthInvalidUserException
import com.google.firebase.crashlytics.FirebaseCrashlytics

/**
 * The login event for a finished Firebase sign-in: verified, or why the code or account was
 * refused. The event carries the failure's class name and error code.
 */
fun signInEvent(task: Task<*>): LoginEvent {
    val e = task.exception
    // The invalid-credential and invalid-user checks come before the FirebaseAuthException branch
    // they extend, so those failures are not turned into SERVER_ERROR.
    val event = when (e) {
        null -> LoginEvent.PHONE_VERIFIED
        is FirebaseAuthInvalidCredentialsException -> LoginEvent.USER_ENTERED_WRONG_VERIFICATION_CODE
        is FirebaseTooManyRequestsException -> LoginEvent.USER_ENTERED_VERIFICATION_CODE_TOO_MANY_TIMES
        is FirebaseAuthInvalidUserException -> LoginEvent.ACCOUNT_DISABLED
        is FirebaseNetworkException -> LoginEvent.NETWORK_ERROR
        is FirebaseAuthException ->
            if ("ERROR_OPERATION_NOT_ALLOWED" == e.errorCode) LoginEvent.PHONE_VERIFICATION_FAILED_UNAVAILABLE
            else LoginEvent.SERVER_ERROR
        else -> LoginEvent.SERVER_ERROR
    }
    if (e != null) {
        FirebaseCrashlytics.getInstance().recordException(e)
    }
    // All three fields are set on every call, so nothing from an earlier post of the same constant
    // carries over; a success leaves them all null.
    return event.apply {
        detail = e?.javaClass?.simpleName
        errorCode = (e as? FirebaseAuthException)?.errorCode
        userMessage = null
    }
}
