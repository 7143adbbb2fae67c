/*
 * Passes each vehicle to the fragment's request for its last parking photo and does nothing else.
 */
package com.miroza.android.map

import com.miroza.android.map.model.Vehicle

class VehicleSelectionHandler(private val receiver: MapFragment) : (Vehicle) -> Unit {
    override fun invoke(vehicle: Vehicle) {
        receiver.requestLastParkingPhoto(vehicle)
    }
}
