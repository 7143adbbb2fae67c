package app.trip

import api.trip.TripHistoryService

/**
 * Always loads only the first page of five trips and leaves page unchanged.
 */
suspend fun TripHistoryViewModel.fetchJustFinishedTrips() =
    getService(TripHistoryService::class.java).run {
        fetchTripHistory(tripCount = "5", startPage = "1")
    }
