/*
 * View model that asks the server to resume a paused trip through ResumeTripService, with each
 * request keyed by the trip's id, e.g. "trip-resume-42".
 */
package app.trip

import api.trip.ResumeTripService
import com.miroza.android.trip.model.Trip
import network.fetch.NetworkViewModel

/**
 * Resumes paused trips (POST trip/{id}/resume), e.g. when the rider leaves the parking map to ride
 * on.
 */
class ResumeTripHandler : NetworkViewModel<Trip>() {

    fun resumeTrip(tripId: Int) {
        fetchIfAllowed("trip-resume-$tripId") {
            getService(ResumeTripService::class.java).resumeTrip(tripId.toString())
        }
    }
}
