/*
 * Sends the exception of a failed Play services task to a LoginStateViewModel target.
 */
package app.ride.ui

import app.login.LoginStateViewModel
import com.google.android.gms.tasks.OnFailureListener

/**
 * Failure listener of a Firebase or Play services task; [kind] picks the target and what the
 * failure means to it.
 */
class MarkerIconProvider(private val target: Any, private val kind: Int) : OnFailureListener {

    override fun onFailure(e: Exception) {
        // The when has only an else branch, so every kind calls onUpdateFailed, and a target of
        // another type throws ClassCastException.
        when (kind) {
            // Kind 3: the phone number could not be moved to the signed-in account.
            else -> (target as LoginStateViewModel).onUpdateFailed(e)
        }
    }
}
