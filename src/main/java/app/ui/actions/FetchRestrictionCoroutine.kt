package app.ui.actions

import restrictionapi.RestrictionService

class FetchRestrictionCoroutine(
    val viewModel: RestrictionViewModel,
    val restrictionId: String,
) : suspend () -> Any? {
    /**
     * Returns the fetched restriction as Any? so this object can be used wherever a suspend () ->
     * Any? is expected.
     */
    override suspend fun invoke(): Any? {
        val service = viewModel.getService(RestrictionService::class.java)
        val data = service.fetchRestriction(restrictionId)
        return data
    }
}
