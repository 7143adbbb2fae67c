/*
 * Posts extra-help details for one support ticket through the API service that the owning view
 * model supplies.
 */
package app.callbacks

import api.ExtraHelpApi
import com.miroza.android.network.model.APIBody
import com.miroza.android.report.model.ExtraHelpRequest
import retrofit2.Response

class UpdateSupportTicketAction(
    val owner: SupportEventState,
    val ticketId: Int,
    val details: String
) {
    /**
     * The ticket id is sent as its decimal string, and the Retrofit Response is returned
     * unchecked; exceptions from the call reach the caller.
     */
    suspend fun invoke(): Response<APIBody<Unit>> {
        val extraHelpApi = owner.getService(ExtraHelpApi::class.java)
        val idValue = ticketId.toString()
        val request = ExtraHelpRequest(details)
        return extraHelpApi.requestExtraHelp(idValue, request)
    }
}
