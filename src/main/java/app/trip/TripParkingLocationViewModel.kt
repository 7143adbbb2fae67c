package app.trip

import androidx.lifecycle.MediatorLiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.map
import api.trip.TripParkingService
import app.viewmodel.Event
import com.miroza.android.trip.model.TripEnd
import com.miroza.android.parking.model.ParkingArea
import com.miroza.android.trip.model.TripParking
import network.fetch.FetchingManager
import network.fetch.FetchingStatus
import network.fetch.NetworkViewModel

class TripParkingLocationViewModel : NetworkViewModel<List<TripParking>>() {

    private val sources = FetchingManagerSources()

    val parkingConfirmed = MutableLiveData(false)
    val parkingList = MutableLiveData<List<TripParking>>()

    /** True while a trip parking request runs. */
    val isLoading = MediatorLiveData(false).apply {
        addSource(sources.fetchStatus) {
            value = it == FetchingStatus.FETCHING_RESOURCE && it.key?.startsWith("trip-parking-") == true
        }
    }

    /** The parking areas suggested for the trips checked last. */
    val parkingAreas = MediatorLiveData<List<ParkingArea>?>().apply {
        addSource(parkingList) { parkings -> value = parkings.mapNotNull { it.suggestedParkingArea } }
    }

    /** The first parking of the trips checked last, once for each check, as the parking map shows it. */
    val tripParking = parkingList.map { parkings -> parkings.firstOrNull()?.let { Event(it) } }

    /**
     * Recomputed when the fetch status or the confirmation flag changes; a change to parkingList
     * alone does not trigger it.
     */
    val multipleParkings = MediatorLiveData<Event<Boolean>>().apply {

        addSource(sources.fetchStatus) {
            parkingConfirmationUpdate(parkingConfirmed.value, parkingList.value)
        }
        addSource(parkingConfirmed) {
            parkingConfirmationUpdate(it, parkingList.value)
        }
        // The parkings of each check are kept, and judged at once when parking is already
        // confirmed, e.g. when the rider checks again from the parking map.
        addSource(getResult()) { result ->
            parkingList.value = result.content.second
            parkingConfirmationUpdate(parkingConfirmed.value, result.content.second)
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

    /** True in the event when some trip is not parked in an allowed spot. */
    val parkingResult: MediatorLiveData<Event<Boolean>>
        get() = multipleParkings

    /** The rider confirms the parking; [multipleParkings] then tells whether it is allowed. */
    fun confirmParking() {
        parkingConfirmed.value = true
    }

    override fun setFetchingManager(fetchingManager: FetchingManager) {
        super.setFetchingManager(fetchingManager)
        sources.attach(fetchingManager)
    }

    fun singleParkingConfirmed() {
        val parkingValues = parkingList.value
        // A null list counts as zero parkings.
        val parkings = parkingValues?.size ?: 0
        when {
            parkings > 1 -> {
                multipleParkings.value = Event(true)
                // the first parking is handled, keep the remaining ones
                parkingValues?.firstOrNull()?.let {
                    // List minus removes only the first equal element, so equal duplicates later
                    // in the list stay.
                    parkingList.value = parkingValues - it
                }
            }
            else -> multipleParkings.value = Event(false)
        }
    }

}
