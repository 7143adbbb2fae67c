/*
 * Turns the results of Firebase tasks into the login view models' LiveData. A finished sign-in
 * becomes a LoginEvent for the phone verification model. A successful phone update marks the login
 * state model UPDATED and ends its fetch.
 */
package app.handlers

import app.login.FirebaseUpdateState
import app.login.LoginStateViewModel
import app.login.PhoneVerificationViewModel
import app.login.signInEvent
import com.google.android.gms.tasks.OnCompleteListener
import com.google.android.gms.tasks.OnSuccessListener
import com.google.android.gms.tasks.Task
import com.google.firebase.auth.AuthResult

/**
 * Listener of the login view models' Firebase tasks; [kind] picks the view model and what the
 * result means to it.
 */
class ActionHandler(private val target: Any, private val kind: Int) :
    OnCompleteListener<AuthResult>, OnSuccessListener<Any?> {

    /** Kind 7: signed in (or not) with the verified phone credential. */
    override fun onComplete(task: Task<AuthResult>) {
        // kind is never read here, so target must be a PhoneVerificationViewModel or the cast
        // throws ClassCastException.
        val viewModel = target as PhoneVerificationViewModel
        viewModel.stateLiveData.value = signInEvent(task)
    }

    /** Kind 6: the phone number moved to the signed-in account. */
    override fun onSuccess(result: Any?) {
        val viewModel = target as LoginStateViewModel
        viewModel.stateLiveData.value = FirebaseUpdateState.UPDATED
        // The fetch ends only after UPDATED is posted; a null fetchingManager skips this step.
        viewModel.fetchingManager?.finishFetch(null)
    }
}
