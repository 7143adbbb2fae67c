/*
 * Wraps one network call as a suspending function: each invoke looks up TripSupportService through
 * the view model and submits the stored TripSupportRequest, returning the Retrofit response
 * unchanged; the completion argument is accepted but never kept.
 */
package app.callbacks

import app.report.api.TripSupportService
import com.miroza.android.network.model.APIBody
import com.miroza.android.report.model.SupportElement
import com.miroza.android.report.model.TripSupportRequest
import retrofit2.Response
import kotlin.coroutines.Continuation

/**
 * The request for the support element of a trip, run by [TripSupportViewModel.fetchIfAllowed]
 * through the view model's [TripSupportService].
 */
class TripSupportRequestContinuation(
    val viewModel: TripSupportViewModel,
    val request: TripSupportRequest,
    @Suppress("UNUSED_PARAMETER") completion: Continuation<*>?,
) : suspend () -> Response<APIBody<SupportElement>> {
    override suspend fun invoke(): Response<APIBody<SupportElement>> =
        viewModel.getService(TripSupportService::class.java).submitTripSupport(request)
}
