/*
 * Requests history page 1 of five trips and leaves page unchanged.
 */
package app.trip

import api.trip.TripHistoryService

suspend fun TripHistoryViewModel.fetchJustFinishedTrips() =
    getService(TripHistoryService::class.java).run {
        fetchTripHistory(limit = "5", page = "1")
    }
