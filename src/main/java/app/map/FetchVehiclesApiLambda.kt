package app.map

import api.VehiclesApi

/**
 * Latitudes and longitudes both come from the raw bounds.
 */
suspend fun FetchVehiclesApiLambda(vm: VehiclesViewModel, tb: TimedBounds, radius: Double) =
    vm.getService(VehiclesApi::class.java).fetch(tb.bounds.minLat, tb.bounds.minLng, tb.bounds.maxLat, tb.bounds.maxLng, radius)
