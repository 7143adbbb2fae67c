/*
 * Packages a restriction result submission as a suspend function that sends nothing when it is
 * built. When invoked, it gets RestrictionResultService from the view model and sends the stored
 * id and status, returning the raw Retrofit response.
 */
package app.ui.actions

import com.miroza.android.network.model.APIBody
import com.miroza.android.restriction.model.RestrictionResult
import com.miroza.android.restriction.model.RestrictionStatus
import restriction.api.RestrictionResultService
import retrofit2.Response

class SubmitResultCoroutine(
    val viewModel: RestrictionResultViewModel,
    val restrictionId: String,
    val status: RestrictionStatus,
) : suspend () -> Response<APIBody<RestrictionResult>> {
    override suspend fun invoke(): Response<APIBody<RestrictionResult>> {
        val service = viewModel.getService(RestrictionResultService::class.java)
        return service.updateRestriction(restrictionId, status)
    }
}
