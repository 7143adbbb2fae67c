/*
 * Forces a fresh regions-around fetch under the key REGION_AREA, using the New Zealand bounds when
 * none are given.
 */
package app.region

import mapgeo.LatLngBounds as Bounds
import kotlinx.coroutines.CoroutineScope

class ForceFetchRegionsAroundCoroutine(
    val viewModel: RegionViewModel,
    val bounds: Bounds?,
) : suspend (CoroutineScope) -> Unit {
    override suspend operator fun invoke(coroutineScope: CoroutineScope) {
        // The radius 16.6f widens to about 16.6000004 when converted to Double.
        viewModel.fetcher.fetch(
            "REGION_AREA",
            FetchRegionsAroundCoroutine(
                viewModel,
                bounds ?: RegionViewModel.NEW_ZEALAND_BOUNDS,
                16.6f.toDouble(),
            ),
        )
    }
}
