/*
 * Posts trip-end requests through the shared fetcher and republishes the trips that come back.
 * endTrip remembers the request, then runs the call under the END_TRIP tag in viewModelScope. When
 * the result has a data body, the trips go into endedTrips, which observeTripsEnded forwards to a
 * lifecycle-bound callback. retry and endRide resend the remembered request and do nothing before
 * the first endTrip.
 */
package app.trip

import androidx.lifecycle.LifecycleOwner
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.viewModelScope
import api.trip.EndTripService
import com.miroza.android.trip.model.Trip
import com.miroza.android.trip.model.TripEnd
import kotlinx.coroutines.launch
import network.fetch.NetworkViewModel

/**
 * Ends trips, for the confirm, lock, photo and end-ride screens (the same view model is imported
 * as EndTripViewModel, TripEndHandler and EndRideViewModel).
 *
 * [endTrip] ends the trips (POST trip/end, tag [END_TRIP]); its outcome goes out through the fetcher's
 * status LiveData, and the ended trips through [observeTripsEnded].
 */
class EndTripHandler : NetworkViewModel<List<Trip>>() {

    val endedTrips = MutableLiveData<List<Trip>>()

    /** The last request sent, kept for [retry]. */
    var lastTripEnd: TripEnd? = null

    fun endTrip(tripEnd: TripEnd) {
        // Stored before the call is made, so a retry after a failure resends this same request.
        lastTripEnd = tripEnd
        viewModelScope.launch {
            fetcher.fetch(END_TRIP) {
                getService(EndTripService::class.java).endTrip(tripEnd)
            }.dataBody()?.let { trips ->
                endedTrips.value = trips
            }
        }
    }

    /** Sends the last end-trip request again, e.g. once a failed payment was settled. */
    fun retry() {
        lastTripEnd?.let { endTrip(it) }
    }

    fun endRide() = retry()

    fun observeTripsEnded(owner: LifecycleOwner, callback: (List<Trip>) -> Unit) {
        endedTrips.observe(owner) { callback(it) }
    }

    companion object {
        const val END_TRIP = "TRIP_END"
    }
}
