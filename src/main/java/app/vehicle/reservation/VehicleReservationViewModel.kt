/*
 * Runs reserve and cancel for a vehicle id through fetchIfAllowed, each under its own key, with a
 * coroutine object that calls the matching service.
 */
package app.vehicle.reservation

import com.miroza.android.map.model.Vehicle
import network.fetch.NetworkViewModel

class VehicleReservationViewModel : NetworkViewModel<Vehicle>() {
    fun reserve(vehicleId: Int) = fetchIfAllowed(KEY_RESERVE) { ReserveVehicleCoroutine(this, vehicleId)() }

    fun cancel(vehicleId: Int) = fetchIfAllowed(KEY_CANCEL) { CancelVehicleCoroutine(this, vehicleId)() }

    companion object {
        const val KEY_RESERVE = "VEHICLE_RESERVE"
        const val KEY_CANCEL = "VEHICLE_CANCEL_RESERVATION"
    }
}
