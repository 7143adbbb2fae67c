/*
 * Fetches the active trips under the "TRIP_ACTIVE" tag and exposes that fetch to one screen
 * through Observers. The online and fetch-status streams come from sources, which must first be
 * attached through setFetchingManager. The result stream comes from getResult, mapped down to the
 * trip list.
 */
package app.trip

import androidx.lifecycle.LiveData
import androidx.lifecycle.map
import api.trip.TripListService
import app.viewmodel.Event
import com.miroza.android.trip.model.Trip
import network.ErrorEvent
import network.fetch.FetchingManager
import network.fetch.FetchingStatus
import network.fetch.NetworkViewModel

class ActiveTripsViewModel : NetworkViewModel<List<Trip>>() {

    private val sources = FetchingManagerSources()

    /** The active-trip fetch as the end-multiple-trips screen observes it. */
    val activeTripsViewModelObservers = Observers()

    fun fetchActiveTrips() {
        fetchIfAllowed("TRIP_ACTIVE") {
            getService(TripListService::class.java).fetchTrips()
        }
    }

    /** Fetches the active trips again, as when the app is back online. */
    fun reset() = fetchActiveTrips()

    override fun setFetchingManager(fetchingManager: FetchingManager) {
        super.setFetchingManager(fetchingManager)
        // Attaches sources to the same manager the base class was given, so the online and status
        // streams follow this fetch.
        sources.attach(fetchingManager)
    }

    inner class Observers {
        val onlineFragment: LiveData<Event<Boolean>>
            get() = sources.online

        val fetchingStatusFragment: LiveData<FetchingStatus>
            get() = sources.fetchStatus

        val resourceStatusFragment: LiveData<Event<Pair<String, ErrorEvent>>>
            get() = fetcher.statusLiveData

        /**
         * Each result is an event of (tag, list), and only the list is kept.
         */
        val tripsFragment: LiveData<List<Trip>> = getResult().map { it.content.second }
    }

}
