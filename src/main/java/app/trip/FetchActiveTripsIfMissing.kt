/*
 * Calls fetchTrips directly, with no fetch tag, unlike fetchActiveTrips.
 */
package app.trip

import api.trip.TripListService

suspend fun ActiveTripsViewModel.fetchActiveTripsIfMissing() =
    getService(TripListService::class.java)
        .fetchTrips()
