/*
 * Turns a finished Firebase sign-in into a LoginEvent through signInEvent and posts it to the
 * CrashReportingViewModel's errorState. Success is posted there too, as PHONE_VERIFIED.
 */
package app.listeners

import app.login.CrashReportingViewModel
import app.login.signInEvent
import com.google.android.gms.tasks.OnCompleteListener
import com.google.android.gms.tasks.Task
import com.google.firebase.auth.AuthResult

/**
 * Completion listener of a Firebase sign-in started by a login screen; [kind] picks the view model
 * that gets the result.
 */
class DismissListener(private val target: Any, private val kind: Int) : OnCompleteListener<AuthResult> {

    /** Kind 6: signed in (or not) with the custom token of the phone-call code. */
    override fun onComplete(task: Task<AuthResult>) {
        // kind is never read, so target must be a CrashReportingViewModel or the cast throws
        // ClassCastException.
        val viewModel = target as CrashReportingViewModel
        viewModel.errorState.value = signInEvent(task)
    }
}
