package app.map

import app.region.Regions

suspend fun ForceFetchVehiclesLambda(vm: VehiclesViewModel) {
    // Without cached bounds it falls back to the default region, with radius 15.0.
    vm.fetchVehicles(vm.cachedBounds ?: TimedBounds(Regions.defaultBounds), 15.0)
}
