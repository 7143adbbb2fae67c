/*
 * Cancel listener that marks a failed phone-number link and ends the running fetch.
 */
package app.ride.camera

import app.login.FirebaseUpdateState
import app.login.LoginStateViewModel
import com.google.android.gms.tasks.OnCanceledListener

/** Cancel listener of the phone number update: the number was not linked to the account. */
class RideCameraObserver(private val viewModel: LoginStateViewModel) : OnCanceledListener {

    override fun onCanceled() {
        // The state is set before the fetch is finished, so observers see LINK_FAILED by the time
        // the fetch ends.
        viewModel.stateLiveData.value = FirebaseUpdateState.LINK_FAILED
        // With no fetching manager set, the fetch is left as it is.
        viewModel.fetchingManager?.finishFetch(null)
    }
}
