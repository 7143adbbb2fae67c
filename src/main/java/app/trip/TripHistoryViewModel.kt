package app.trip

import app.viewmodel.RealmStore
import com.miroza.android.trip.model.Trip
import network.fetch.NetworkViewModel

/**
 * Publishes the stored finished trips and ties that store to the fetcher's network status.
 */
class TripHistoryViewModel : NetworkViewModel<List<Trip>>() {

    var page = 0

    private val finishedTrips = RealmStore<Trip>()

    init {

        // stored finished trips are published under the "TRIP_FINISHED" tag
        finishedTrips.listen("TRIP_FINISHED") { realm ->
            realm.where(Trip::class.java).findAllAsync().asLiveData()
        }

        // Attaches the store to the network monitor, so stored trips follow the fetch status
        // updates.
        finishedTrips attach fetcher.networkMonitor

    }

    /**
     * The Realm listener set up in init would outlive the view model unless it is stopped here.
     */
    override fun onCleared() {
        finishedTrips.stopListening()
    }

}
