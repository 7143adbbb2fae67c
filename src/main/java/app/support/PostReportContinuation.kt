/*
 * A suspendable call with no arguments that sends one report through the view model's
 * ReportRepository and returns the Retrofit response.
 */
package app.support

import app.repository.ReportRepository
import com.miroza.android.network.model.APIBody
import com.miroza.android.report.model.NewReport
import retrofit2.Response
import kotlin.coroutines.Continuation

/**
 * The completion passed in is neither stored nor used.
 */
class PostReportContinuation(
    private val viewModel: ReportViewModel,
    private val report: NewReport,
    @Suppress("UNUSED_PARAMETER") completion: Continuation<*>?
) : suspend () -> Response<APIBody<Unit>> {

    override suspend operator fun invoke(): Response<APIBody<Unit>> {
        return viewModel.getService(ReportRepository::class.java).send(report)
    }
}
