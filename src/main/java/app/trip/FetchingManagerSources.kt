/*
 * Relays a fetching manager's network and fetch-status LiveData through two fixed mediators, so
 * observers can subscribe before a manager exists and keep following it when it is swapped.
 */
package app.trip

import androidx.lifecycle.MediatorLiveData
import app.viewmodel.Event
import network.fetch.FetchingManager
import network.fetch.FetchingStatus

/**
 * The fetching manager's online events and fetch statuses for a view model that gets its manager
 * after it is built: both LiveData follow the manager once [attach] has been called.
 */
class FetchingManagerSources {

    val online = MediatorLiveData<Event<Boolean>>()

    val fetchStatus = MediatorLiveData<FetchingStatus>()

    private var manager: FetchingManager? = null

    fun attach(fetchingManager: FetchingManager) {
        // Re-attaching the same manager returns early; the old manager's sources are removed
        // before the new ones are added, so a replaced manager stops feeding the mediators.
        if (manager === fetchingManager) return
        manager?.let {
            online.removeSource(it.networkMonitor)
            fetchStatus.removeSource(it.fetchStatus)
        }
        manager = fetchingManager
        online.addSource(fetchingManager.networkMonitor) { online.value = it }
        fetchStatus.addSource(fetchingManager.fetchStatus) { fetchStatus.value = it }
    }
}
