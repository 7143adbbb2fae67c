package app.map

import api.VehicleByGbfsIdApi
import api.VehicleByIdApi
import com.miroza.android.map.model.Vehicle
import network.fetch.NetworkViewModel

class VehicleViewModel : NetworkViewModel<Vehicle>() {
    fun fetchVehicle(vehicleId: String) {
        // Numeric IDs go to the by-ID endpoint; any other ID is treated as a GBFS ID.
        val validId = vehicleId.toIntOrNull()
        if (validId != null)
            // Both branches use the same "vehicle-" key, so an ID is handled the same way
            // whichever endpoint serves it.
            fetchIfAllowed("vehicle-$vehicleId") {
                getService(VehicleByIdApi::class.java).fetch(vehicleId)
            }
        else
            fetchIfAllowed("vehicle-$vehicleId") {
                getService(VehicleByGbfsIdApi::class.java).fetch(vehicleId)
            }
    }
}
