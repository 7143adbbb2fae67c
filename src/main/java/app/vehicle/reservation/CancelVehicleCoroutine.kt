/*
 * Wraps one cancel request: invoking it asks the view model for CancelReservationService and
 * cancels the vehicle id as a string.
 */
package app.vehicle.reservation

import app.vehicle.api.CancelReservationService

class CancelVehicleCoroutine(
    val viewModel: VehicleReservationViewModel,
    val vehicleId: Int
) {
    suspend operator fun invoke() = viewModel.getService(CancelReservationService::class.java)
        .cancel(vehicleId.toString())
}
