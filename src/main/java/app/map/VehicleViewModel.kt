package app.map

import api.VehicleByGbfsIdApi
import api.VehicleByIdApi
import bg.o_2
import com.miroza.android.map.model.Vehicle
import network.fetch.NetworkViewModel

class VehicleViewModel : NetworkViewModel<Vehicle>(0) {
    fun fetchVehicle(vehicleId: String) {
        // IDs that o_2.D accepts go to the by-ID endpoint; any other ID is treated as a GBFS ID.
        val validId = o_2.D(vehicleId)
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
