/*
 * Packs a plan change into a no-argument suspend function that calls ChangePlanApi through the
 * view model's service and returns the raw response.
 */
package app.payment.ui

import app.payment.api.ChangePlanApi
import com.miroza.android.network.model.APIBody
import com.miroza.android.payment.model.AvailablePlanApplication
import retrofit2.Response

class ChangePlanSuspend(
    private val viewModel: ChangePlanViewModel,
    private val application: AvailablePlanApplication
) : suspend () -> Response<APIBody<Unit>> {
    override suspend operator fun invoke() =
        viewModel.getService(ChangePlanApi::class.java).changePlan(application)
}
