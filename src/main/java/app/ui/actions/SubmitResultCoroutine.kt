package app.ui.actions

import com.miroza.android.restriction.model.RestrictionStatus
import restrictionapi.RestrictionResultService

/**
 * Runs the submit call through the view model's service so the call goes through the view model's
 * fetch handling.
 */
class SubmitResultCoroutine(
    val viewModel: RestrictionResultViewModel,
    val restrictionId: String,
    val status: RestrictionStatus,
) : suspend () -> Any? {
    /**
     * Returns whatever submitResult returns; the caller sees it only as Any?.
     */
    override suspend fun invoke(): Any? {
        val service = viewModel.getService(RestrictionResultService::class.java)
        return service.submitResult(restrictionId, status)
    }
}
