package com.miroza.android.map

import com.miroza.android.map.model.Vehicle

/**
 * Despite the class name, this cancels the vehicle's reservation.
 */
class VehicleZoomHandler(private val receiver: MapFragment) : (Vehicle) -> Unit {
    override fun invoke(vehicle: Vehicle) {
        receiver.cancelReservation(vehicle)
    }
}
