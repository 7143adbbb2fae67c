/*
 * Sends the user's acknowledgement of an active message, with the chosen action and an optional
 * note, through the network view model's fetchIfAllowed.
 */
package notification.active

import com.miroza.android.notification.model.UserMessage
import com.miroza.android.notification.model.UserMessageAcknowledgementBody
import network.fetch.NetworkViewModel
import api.ActiveMessageApi

class ActiveMessageAcknowledgementViewModel : NetworkViewModel<UserMessage>() {
    fun acknowledge(message: UserMessage, action: String?, note: String?) {
        message.toString()
        // The key joins the message id with a fixed suffix, so each message gets its own key.
        fetchIfAllowed("${message.getId()}ACTIVE_MESSAGE_ACK") {
            val id = message.getId().toString()
            val body = UserMessageAcknowledgementBody(action, note)
            getService(ActiveMessageApi::class.java)
                .acknowledge(id, body)
        }
    }

}
