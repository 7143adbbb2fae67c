/*
 * Adapts the all-regions request into a no-argument suspend function, so it can be handed to code
 * that runs a fetch body and gets the raw response back.
 */
package app.region

import api.AllRegionsService
import com.miroza.android.network.model.APIBody
import com.miroza.android.region.model.Region
import retrofit2.Response

/**
 * Used as a fetch body; returns the service's response.
 */
class FetchAllRegionsCoroutine(
    val viewModel: RegionViewModel,
) : suspend () -> Response<APIBody<List<Region>>> {
    override suspend operator fun invoke(): Response<APIBody<List<Region>>> {
        return viewModel.getService(
            AllRegionsService::class.java,
        ).fetchAllRegions()
    }
}
