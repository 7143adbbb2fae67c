package notification.active

import com.miroza.android.notification.model.UserMessage
import geo.GeoPoint
import network.fetch.NetworkViewModel
import api.ActiveMessagesApi

class ActiveMessagesViewModel : NetworkViewModel<List<UserMessage>>() {

    suspend fun fetchActiveMessages(location: GeoPoint?): List<UserMessage>? {
        // With no location both coordinates are sent as null rather than omitting the call.
        return (getService(ActiveMessagesApi::class.java).fetch(location?.latitude,location?.longitude))
    }
}
