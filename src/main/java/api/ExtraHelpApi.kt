/*
 * Retrofit definition that posts an ExtraHelpRequest for one ticket, with the id in the {ticketId}
 * path segment. The reply body carries only Unit, so only the Response status tells the outcome.
 */
package api

import com.miroza.android.network.model.APIBody
import com.miroza.android.report.model.ExtraHelpRequest
import retrofit2.Response
import retrofit2.http.Body
import retrofit2.http.POST
import retrofit2.http.Path

/** Asks for more help on a trip support ticket whose resolution did not settle the problem. */
interface ExtraHelpApi {
    @POST("support/ticket/{ticketId}/extra-help")
    suspend fun requestExtraHelp(
        @Path("ticketId") ticketId: String,
        @Body request: ExtraHelpRequest
    ): Response<APIBody<Unit>>
}
