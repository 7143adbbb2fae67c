package app.support

import app.repository.ReportRepository
import com.miroza.android.report.model.NewReport

class PostReportContinuation(
    private val viewModel: ReportViewModel,
    private val report: NewReport
) {

    /**
     * Runs the send through the view model's ReportRepository; returns whatever send returns.
     */
    suspend operator fun invoke(): Any? {
        return viewModel.getService(ReportRepository::class.java).send(report)
    }
}
