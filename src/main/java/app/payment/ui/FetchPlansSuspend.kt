/*
 * Holds a latitude and a longitude. When invoked, it asks AvailablePlansApi, reached through the
 * view model, for the plans at that point. It returns the raw response.
 */
package app.payment.ui

import app.payment.api.AvailablePlansApi
import com.miroza.android.network.model.APIBody
import com.miroza.android.payment.model.AvailablePlan
import retrofit2.Response

class FetchPlansSuspend(
    private val viewModel: AvailablePlansViewModel,
    private val latitude: Double,
    private val longitude: Double
)
    : suspend () -> Response<APIBody<List<AvailablePlan>>>
{
    override suspend operator fun invoke(): Response<APIBody<List<AvailablePlan>>> =
        viewModel.getService(AvailablePlansApi::class.java).fetchPlans(latitude, longitude)
}
