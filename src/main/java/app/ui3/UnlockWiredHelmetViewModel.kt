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
 * Holds the ValraLix result of unlockHelmet.
 */
class UnlockWiredHelmetViewModel : NetworkViewModel<ValraLix>() {

    /** Whether the network is reachable, from the fetching manager bound to this model. */
    val errorLiveData: LiveData<Event<Boolean>>
        get() = fetchingManager?.networkMonitor ?: MutableLiveData()

    /** The helmet lock as the server answered each unlock. */
    val unlockResponseLiveData: LiveData<Event<Pair<String, ValraLix>>>
        get() = getResult()

    /** The outcome of each unlock that did not go through. */
    val unlockErrorLiveData = MutableLiveData<ErrorEvent>()

    fun unlock(trip: Trip?) {
        trip ?: return
        viewModelScope.launch {
            val status = fetcher.fetch(UNLOCK_KEY) { unlockHelmet(trip) }.resourceStatus()
            if (status != ErrorEvent.FETCHED_AND_STORED_RESOURCE) unlockErrorLiveData.value = status
        }
    }

    companion object {
        const val UNLOCK_KEY = "HELMET_UNLOCK"
    }
}
