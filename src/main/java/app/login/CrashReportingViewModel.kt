package app.login

import androidx.lifecycle.MutableLiveData
import app.listeners.DismissListener
import com.google.firebase.crashlytics.FirebaseCrashlytics
import network.fetch.NetworkViewModel

/**
 * Keeps crash reporting and login error events for the login screens.
 */
class CrashReportingViewModel : NetworkViewModel<Unit>() {

    /** Crashlytics manager. */
    val crashlytics: FirebaseCrashlytics = FirebaseCrashlytics.getInstance()

    /** Holds state. */
    val errorState: MutableLiveData<LoginEvent> = MutableLiveData()

    /** The phone-call code screen observes the sign-in outcome under this name. */
    val loginState: MutableLiveData<LoginEvent> get() = errorState

    /**
     * The number selects which dismiss behaviour the listener runs for this view model.
     */
    val dismissHandler: DismissListener = DismissListener(this, 6)
}
