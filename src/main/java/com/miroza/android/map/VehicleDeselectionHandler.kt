/*
 * Passes each vehicle it receives to the fragment's ring-vehicle request and does nothing else.
 */
package com.miroza.android.map

import com.miroza.android.map.model.Vehicle

class VehicleDeselectionHandler(private val receiver: MapFragment) : (Vehicle) -> Unit {
    override fun invoke(vehicle: Vehicle) {
        receiver.requestRingVehicle(vehicle)
    }
}
