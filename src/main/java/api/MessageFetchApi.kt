/*
 * Retrofit definition of a suspending GET that loads one UserMessage, with the given id placed in
 * the {messageId} path segment.
 */
package api

import com.miroza.android.network.model.APIBody
import com.miroza.android.notification.model.UserMessage
import retrofit2.Response
import retrofit2.http.GET
import retrofit2.http.Path

/** One server message by its id, e.g. the one a push notification named. */
interface MessageFetchApi {
    @GET("message/{messageId}")
    suspend fun fetch(@Path("messageId") messageId: String): Response<APIBody<UserMessage>>
}
