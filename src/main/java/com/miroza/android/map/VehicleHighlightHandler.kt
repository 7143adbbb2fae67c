/*
 * Passes each vehicle to the fragment's reserved-vehicle handling and adds no logic of its own.
 */
package com.miroza.android.map

import com.miroza.android.map.model.Vehicle

class VehicleHighlightHandler(private val receiver: MapFragment) : (Vehicle) -> Unit {
    override fun invoke(vehicle: Vehicle) {
        receiver.handleVehicleReserved(vehicle)
    }
}
