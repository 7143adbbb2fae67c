/*
 * Wraps a regions-around request as a no-argument suspend function; the bounds and radius are
 * fixed when it is built, and each call asks the view model for the service and sends them.
 */
package app.region

import api.RegionsAroundService
import com.miroza.android.network.model.APIBody
import com.miroza.android.region.model.Region
import retrofit2.Response
import mapgeo.LatLngBounds as Bounds

class FetchRegionsAroundCoroutine(
    val viewModel: RegionViewModel,
    val bounds: Bounds,
    val radius: Double,
) : suspend () -> Response<APIBody<List<Region>>> {
    override suspend operator fun invoke(): Response<APIBody<List<Region>>> {
        // The service gets the bounds in the order north, west, south, east, followed by the
        // radius.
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
