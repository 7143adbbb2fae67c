package app.ui3

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.viewModelScope
import app.viewmodel.Event
import com.miroza.android.map.model.ValraLix
import com.miroza.android.trip.model.Trip
import kotlinx.coroutines.launch
import network.ErrorEvent

import network.fetch.NetworkViewModel

/**
 * Holds the ValraLix result of fetchWiredValraLixStatus.
 */
class WiredHelmetStatusViewModel : NetworkViewModel<ValraLix>() {

    /** The helmet lock of each trip asked for. */
    val helmetStatus: LiveData<Event<Pair<String, ValraLix>>>
        get() = getResult()

    /** Whether the network is reachable, from the fetching manager bound to this model. */
    val internetAccess: LiveData<Event<Boolean>>
        get() = fetchingManager?.networkMonitor ?: MutableLiveData()

    /** Told the outcome of each fetch that did not bring the helmet lock. */
    var onError: ((ErrorEvent) -> Unit)? = null

    fun fetchValraLixStatus(trip: Trip) {
        viewModelScope.launch {
            val status = fetcher.fetch(STATUS_KEY) { fetchWiredValraLixStatus(trip) }.resourceStatus()
            if (status != ErrorEvent.FETCHED_AND_STORED_RESOURCE) onError?.invoke(status)
        }
    }

    companion object {
        const val STATUS_KEY = "WIRED_HELMET_STATUS"
    }
}
