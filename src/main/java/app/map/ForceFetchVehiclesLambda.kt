/*
 * Refetches vehicles with radius 15 for the cached bounds, or for New Zealand when none are
 * cached.
 */
package app.map

import app.region.RegionViewModel

internal suspend fun ForceFetchVehiclesLambda(vm: VehiclesViewModel) {
    vm.fetchVehicles(vm.cachedBounds ?: TimedBounds(RegionViewModel.NEW_ZEALAND_BOUNDS), 15.0)
}
