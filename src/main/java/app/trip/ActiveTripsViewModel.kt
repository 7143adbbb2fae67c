package app.trip

import api.trip.TripListService
import com.miroza.android.trip.model.Trip
import network.fetch.NetworkViewModel

class ActiveTripsViewModel : NetworkViewModel<List<Trip>>() {

    fun fetchActiveTrips() {
        // Runs only as fetchIfAllowed permits for the "TRIP_ACTIVE" tag.
        fetchIfAllowed("TRIP_ACTIVE") {
            getService(TripListService::class.java).fetchTrips()
        }
    }

}
