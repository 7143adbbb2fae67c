package app.region

import api.RegionsAroundService
import geo.Bounds

class FetchRegionsAroundCoroutine(
    val viewModel: RegionViewModel,
    val bounds: Bounds,
    val radius: Double,
) : suspend () -> Any? {
    /**
     * Argument order is north, west, south, east, then radius, matching the service call.
     */
    override suspend operator fun invoke(): Any? {
        return viewModel.getService(
            RegionsAroundService::class.java,
        ).fetchRegionsAround(
            bounds.north,
            bounds.west,
            bounds.south,
            bounds.east,
            radius,
        )
    }
}
