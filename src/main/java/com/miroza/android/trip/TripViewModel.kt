/*
 * Keeps the map's list of trips and a one-off signal that a trip started, and sends pause or
 * resume requests for a single trip. Requests go through the fetch helper that NetworkViewModel
 * provides.
 */
package com.miroza.android.trip

import androidx.lifecycle.MutableLiveData
import api.trip.PauseTripService
import api.trip.ResumeTripService
import app.viewmodel.Event
import com.miroza.android.trip.model.Trip
import network.fetch.NetworkViewModel

/**
 * The rider's ongoing trips as the map shows them, and the trip actions taken from the map. The
 * map posts every active-trip list it receives to [trips]; pause and resume answer the trip.
 */
class TripViewModel : NetworkViewModel<Trip>() {

    /**
     * Null until the map first posts a list.
     */
    val trips = MutableLiveData<List<Trip>>()

    /**
     * Set when a trip started elsewhere (a push update), so the map fetches its trips again.
     */
    val tripStarted = MutableLiveData<Event<Boolean>>()

    fun onTripStarted() {
        // Setting value needs the main thread, so call this from there.
        tripStarted.value = Event(true)
    }

    fun pauseTrip(tripId: Int) {
        // The request key joins the action and the trip id, e.g. "trip-pause-42" for trip 42. The
        // service gets the id as a string.
        fetchIfAllowed("trip-pause-$tripId") { getService(PauseTripService::class.java).pauseTrip(tripId.toString()) }
    }

    fun resumeTrip(tripId: Int) {
        fetchIfAllowed("trip-resume-$tripId") { getService(ResumeTripService::class.java).resumeTrip(tripId.toString()) }
    }
}
