/*
 * Packs the outstanding-trip request into a no-argument suspend function that returns
 * OutstandingTripApi's raw response, got through the view model.
 */
package app.payment.ui

import app.payment.api.OutstandingTripApi
import com.miroza.android.network.model.APIBody
import com.miroza.android.trip.model.Trip
import retrofit2.Response

class FetchOutstandingTripSuspend(private val viewModel: OutstandingTripViewModel)
    : suspend () -> Response<APIBody<Trip>>
{
    override suspend operator fun invoke(): Response<APIBody<Trip>> =
        viewModel.getService(OutstandingTripApi::class.java).fetchOutstandingTrip()
}
