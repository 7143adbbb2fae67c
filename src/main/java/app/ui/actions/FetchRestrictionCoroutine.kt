/*
 * Wraps a single restriction lookup as a suspend function: when invoked, it gets
 * RestrictionService from the view model and requests the restriction by its stored id, returning
 * the raw Retrofit response.
 */
package app.ui.actions

import com.miroza.android.network.model.APIBody
import com.miroza.android.restriction.model.Restriction
import restriction.api.RestrictionService
import retrofit2.Response

class FetchRestrictionCoroutine(
    val viewModel: RestrictionViewModel,
    val restrictionId: String,
) : suspend () -> Response<APIBody<Restriction>> {
    override suspend fun invoke(): Response<APIBody<Restriction>> {
        val service = viewModel.getService(RestrictionService::class.java)
        val data = service.getRestriction(restrictionId)
        return data
    }
}
