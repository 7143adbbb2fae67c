/*
 * Fetches a single vehicle by its ID through the view model's VehicleApi service.
 */
package app.map

import api.VehicleApi

suspend fun RingLambda(vm: RingViewModel, vehicleId: String) =
    vm.getService(VehicleApi::class.java).fetch(vehicleId)
