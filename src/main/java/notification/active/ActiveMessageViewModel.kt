/*
 * Fetches one active message by id through the shared fetcher and returns its body, which may be
 * null.
 */
package notification.active

import com.miroza.android.notification.model.UserMessage
import network.fetch.NetworkViewModel
import api.MessageFetchApi

class ActiveMessageViewModel : NetworkViewModel<UserMessage>() {
    suspend fun fetchMessage(messageId: Int): UserMessage? {
        return fetcher.fetch("ACTIVE_MESSAGE") { getService(MessageFetchApi::class.java).fetch(messageId.toString()) }.dataBody()
    }
}
