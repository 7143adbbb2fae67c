/*
 * Sets the trip mode, sending swappedVehicleId as the trip id string and newMode wrapped in
 * TripMode.
 */
package app.trip

import api.trip.TripModeService
import com.miroza.android.trip.model.TripMode

suspend fun TripModeViewModel.updateVehicleMode(swappedVehicleId: Int, newMode: String) =
    getService(TripModeService::class.java)
        .setTripMode(tripId = swappedVehicleId.toString(), TripMode(newMode))
