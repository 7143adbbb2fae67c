/*
 * Moves the map camera to the vehicle's position first, then lets the fragment run its own
 * move-to-vehicle step.
 */
package com.miroza.android.map

import com.miroza.android.map.model.Vehicle

class VehicleMapPositionHandler(private val receiver: MapFragment) : (Vehicle) -> Unit {
    override fun invoke(vehicle: Vehicle) {
        receiver.mapDisplay.moveCamera(vehicle.position, null)
        receiver.moveToVehicle(vehicle = vehicle)
    }
}
