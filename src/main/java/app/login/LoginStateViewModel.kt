package app.login

import androidx.lifecycle.MutableLiveData
import app.handlers.ActionHandler
import app.ride.camera.RideCameraObserver
import app.ride.ui.MarkerIconProvider
import network.fetch.NetworkViewModel

/**
 * Holds login state along with the handlers and observer that act on this view model.
 */
internal class LoginStateViewModel : NetworkViewModel<Unit>() {

    /** Holds state. */
    val stateLiveData = MutableLiveData<LoginState>()

    /**
     * The numbers passed to these handlers select the behaviour each one runs.
     */
    val actionHandler = ActionHandler(this, 6)

    val eventHandler = MarkerIconProvider(this, 3)

    /**
     * Receives this view model so it can act on its state.
     */
    val lifecycleObserver = RideCameraObserver(this)
}
