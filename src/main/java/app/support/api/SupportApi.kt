/*
 * Retrofit API with one suspend GET call that returns the raw Response wrapping the latest
 * resolved SupportTicket, so callers also see the HTTP status.
 */
package app.support.api

import com.miroza.android.network.model.APIBody
import com.miroza.android.support.model.SupportTicket
import retrofit2.Response
import retrofit2.http.GET

/** The user's support ticket most recently resolved, with the app version that resolved it. */
interface SupportApi {
    @GET("support/ticket/resolved")
    suspend fun getLatestResolvedTicket(): Response<APIBody<SupportTicket>>
}
