/*
 * Hands the given trip to the new-trip service's createTrip and returns its result.
 */
package app.trip

import com.miroza.android.trip.model.NewTrip
import api.trip.NewTripService

suspend fun StartTripViewModel.startTrip(trip: NewTrip) =
    getService(NewTripService::class.java).run { createTrip(trip) }
