package app.trip

import androidx.lifecycle.MediatorLiveData
import androidx.lifecycle.MutableLiveData
import api.trip.TripParkingService
import app.viewmodel.Event
import com.miroza.android.trip.model.TripEnd
import com.miroza.android.trip.model.TripParking
import network.fetch.NetworkViewModel

class TripParkingLocationViewModel : NetworkViewModel<List<TripParking>>() {

    val parkingConfirmed = MutableLiveData(false)
    val parkingList = MutableLiveData<List<TripParking>>()

    /**
     * Recomputed when the fetch status or the confirmation flag changes; a change to parkingList
     * alone does not trigger it.
     */
    val multipleParkings = MediatorLiveData<Event<Boolean>>().apply {

        addSource(fetcher.networkMonitor) {
            parkingConfirmationUpdate(parkingConfirmed.value, parkingList.value)
        }
        addSource(parkingConfirmed) {
            parkingConfirmationUpdate(it, parkingList.value)
        }

    }

    fun fetchTripParking(tripEnd: TripEnd) {

        // For trip ids [3, 7] the tag is "trip-parking-3-7". The "trip-parking-" prefix is matched
        // in parkingConfirmationUpdate.
        val fetchingTag = "trip-parking-" + tripEnd.tripIds.joinToString("-")

        fetchIfAllowed(fetchingTag) {
            getService(TripParkingService::class.java)
                .submitParking(tripEnd)
        }

    }

    fun singleParkingConfirmed() {
        val parkingValues = parkingList.value
        // A null list counts as zero parkings.
        val parkings = parkingValues?.size ?: 0
        when {
            parkings > 1 -> {
                multipleParkings.value = Event(data = true)
                // the first parking is handled, keep the remaining ones
                parkingValues?.firstOrNull()?.let {
                    // List minus removes only the first equal element, so equal duplicates later
                    // in the list stay.
                    parkingList.value = parkingValues - it
                }
            }
            else -> multipleParkings.value = Event(data = false)
        }
    }

}
