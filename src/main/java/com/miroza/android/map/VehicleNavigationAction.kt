/*
 * Opens the vehicle screen through the fragment's navigation. The vehicle's registration is passed
 * as its id, and the request is marked as coming from the map button.
 */
package com.miroza.android.map

import com.miroza.android.map.model.Vehicle

class VehicleNavigationAction(private val receiver: MapFragment) : (Vehicle) -> Unit {
    override fun invoke(vehicle: Vehicle) {
        receiver.mapFragmentNavigation.navigateToVehicle(
            source = receiver,
            vehicleId = vehicle.registration,
            fromMapsButton = true,
        )
    }
}
