package app.map

import api.VehiclesApi

/**
 * Latitudes come from the cell bounds, but longitudes come from the raw bounds.
 */
suspend fun FetchVehiclesApiLambda(vm: VehiclesViewModel, tb: TimedBounds, radius: Double) =
    vm.getService(VehiclesApi::class.java).fetch(tb.getCellBounds().minLat, tb.bounds.minLng, tb.getCellBounds().maxLat, tb.bounds.maxLng, radius)
