/*
 * When parking is confirmed and no trip parking request is running, keeps only the parkings whose
 * status isn't "ok". It posts them to parkingList and posts whether there are any to
 * multipleParkings.
 */
package app.trip

import app.viewmodel.Event
import com.miroza.android.trip.model.TripParking
import network.fetch.FetchingStatus

internal fun TripParkingLocationViewModel.parkingConfirmationUpdate(
    isConfirmed: Boolean?,
    tripParkings: List<TripParking>?
) {
    // a trip parking request is still running
    val isTripParkingLoading = fetchingManager?.fetchStatus?.value.run {
        // Only keys with the "trip-parking-" prefix that fetchTripParking uses count; a null
        // status or key means nothing is loading.
        this == FetchingStatus.FETCHING_RESOURCE && this?.key?.startsWith("trip-parking-")?.equals(
            true
        ) ?: false
    }
    // A false or null confirmation leaves both values as they are.
    when (isConfirmed) {
        true -> {
            tripParkings?.run {
                if (isTripParkingLoading.not()) {
                    tripParkings
                        .filter { parking -> parking.status != "ok" }
                        .apply {
                            multipleParkings.postValue(Event(isNotEmpty()))
                        }.apply {
                            parkingList.postValue(this)
                        }
                }
            }
        }
        else -> {}
    }
}
