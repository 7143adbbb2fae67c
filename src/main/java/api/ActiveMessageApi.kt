/*
 * Retrofit definition that acknowledges one message: the id fills the {messageId} path segment,
 * the acknowledgement goes as the POST body, and the updated UserMessage comes back in APIBody.
 */
package api

import com.miroza.android.network.model.APIBody
import com.miroza.android.notification.model.UserMessage
import com.miroza.android.notification.model.UserMessageAcknowledgementBody
import retrofit2.Response
import retrofit2.http.Body
import retrofit2.http.POST
import retrofit2.http.Path

/** Tells the server the user saw a message (and which of its actions they took), so it is not shown again. */
interface ActiveMessageApi {
    @POST("message/{messageId}/acknowledge")
    suspend fun acknowledge(
        @Path("messageId") messageId: String,
        @Body body: UserMessageAcknowledgementBody
    ): Response<APIBody<UserMessage>>
}
