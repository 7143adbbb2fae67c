package app.payment.ui

import app.payment.api.OutstandingTripApi
import com.miroza.android.trip.model.Trip

/**
 * Fetches the user's outstanding trip through the view model's service.
 */
class FetchOutstandingTripSuspend(private val viewModel: OutstandingTripViewModel)
    : suspend () -> Trip
{
    override suspend operator fun invoke(): Trip =
        viewModel.getService<OutstandingTripApi>().fetchOutstandingTrip()
}
