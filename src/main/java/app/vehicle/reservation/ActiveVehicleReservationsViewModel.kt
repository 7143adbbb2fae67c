package app.vehicle.reservation

import app.vehicle.api.ReservedVehiclesService
import com.miroza.android.map.model.Vehicle
import network.fetch.ApiResourceFetcher
import network.fetch.NetworkViewModel

class ActiveVehicleReservationsViewModel : NetworkViewModel<List<Vehicle>>(ApiResourceFetcher()) {
    fun fetchReservedVehicles() {
        // The key passed to fetchIfAllowed identifies this request, so repeated calls go through
        // the base class's gating under that key.
        fetchIfAllowed("VEHICLE_RESERVATIONS") { getService(ReservedVehiclesService::class.java).fetchReserved() }
    }
}
