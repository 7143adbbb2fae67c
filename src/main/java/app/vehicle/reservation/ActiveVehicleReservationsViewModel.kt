package app.vehicle.reservation

import app.vehicle.api.ReservedVehiclesService
import app.viewmodel.Event
import com.miroza.android.map.model.Vehicle
import network.fetch.ApiResourceFetcher
import network.fetch.NetworkViewModel

class ActiveVehicleReservationsViewModel : NetworkViewModel<List<Vehicle>>(ApiResourceFetcher()) {
    val repository = VehicleReservationRepository()

    init {
        // Each fetched list replaces the current reservation; vehicles no longer reserved drop out.
        repository.reservation.addSource(getResult()) { result ->
            repository.reservation.value = Event(result?.content?.second?.filter { it.isReserved } ?: emptyList())
        }
    }

    fun refresh() = fetchReservedVehicles()

    /**
     * Forgets the current reservation until the next fetch.
     */
    fun reset() {
        repository.reservation.value = Event(emptyList())
    }

    fun fetchReservedVehicles() {
        // The key passed to fetchIfAllowed identifies this request, so repeated calls go through
        // the base class's gating under that key.
        fetchIfAllowed("VEHICLE_RESERVATIONS") { getService(ReservedVehiclesService::class.java).fetchReserved() }
    }
}
