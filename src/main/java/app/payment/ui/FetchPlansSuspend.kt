package app.payment.ui

import app.payment.api.AvailablePlansApi
import com.miroza.android.payment.model.AvailablePlan

/**
 * Fetches the plans offered at the given coordinates, using the service from the view model.
 */
class FetchPlansSuspend(
    private val viewModel: AvailablePlansViewModel,
    private val latitude: Double,
    private val longitude: Double
)
    : suspend () -> List<AvailablePlan>
{
    override suspend operator fun invoke(): List<AvailablePlan> =
        viewModel.getService<AvailablePlansApi>().fetchPlans(latitude, longitude)
}
