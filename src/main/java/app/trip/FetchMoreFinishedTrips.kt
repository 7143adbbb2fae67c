/*
 * Raises page before requesting it, so starting from 0 the first call asks for page 1 of twenty.
 */
package app.trip

import api.trip.TripHistoryService

suspend fun TripHistoryViewModel.fetchMoreFinishedTrips() = run {

    page += 1

    getService(TripHistoryService::class.java).run {
        fetchTripHistory(limit = "20", page = page.toString())
    }

}
