package app.ui.actions

import com.miroza.android.restriction.model.Restriction
import androidx.lifecycle.LiveData
import app.viewmodel.Event
import network.ErrorEvent
import network.fetch.NetworkViewModel

/**
 * Holds the fetched restriction.
 */
class RestrictionViewModel : NetworkViewModel<Restriction>() {

    /** The outcome and the data of this model's fetches, as the screen observes them. */
    val state = State()

    inner class State {
        val status: LiveData<Event<Pair<String, ErrorEvent>>>
            get() = fetcher.statusLiveData

        val data: LiveData<Event<Pair<String, Restriction>>>
            get() = getResult()
    }
}
