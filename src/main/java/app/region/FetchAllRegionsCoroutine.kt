package app.region

import api.AllRegionsService

/**
 * Used as a fetch body; returns the service's raw result untyped.
 */
class FetchAllRegionsCoroutine(
    val viewModel: RegionViewModel,
) : suspend () -> Any? {
    override suspend operator fun invoke(): Any? {
        return viewModel.getService(
            AllRegionsService::class.java,
        ).fetchAllRegions()
    }
}
