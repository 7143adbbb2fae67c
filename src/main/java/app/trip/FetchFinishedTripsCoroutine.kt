/*
 * Sets page back to 1, then fetches trip history for that page, passing "20" and the page number
 * as strings.
 */
package app.trip

import api.trip.TripHistoryService

suspend fun TripHistoryViewModel.fetchFinishedTrips() = run {
    page = 1
    getService(TripHistoryService::class.java).run {
        fetchTripHistory("20", page.toString())
    }
}
