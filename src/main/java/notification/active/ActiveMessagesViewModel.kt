package notification.active

import com.miroza.android.notification.model.UserMessage
import mapgeo.LatLng as GeoPoint
import network.fetch.NetworkViewModel
import api.ActiveMessagesApi
import app.viewmodel.Event

class ActiveMessagesViewModel : NetworkViewModel<List<UserMessage>>() {

    fun fetchActiveMessages(location: GeoPoint?) {
        // With no location both coordinates are sent as null rather than omitting the call.
        fetchIfAllowed("ACTIVE_MESSAGES") { getService(ActiveMessagesApi::class.java).fetch(location?.latitude,location?.longitude) }
    }

    /** Drops the message with [id] from the fetched list, as when a push says it was dealt with. */
    fun removeUserMessageFromList(id: Int) {
        getResult().value?.content?.let { (key, messages) ->
            fetcher.resultLiveData.value = Event(Pair(key, messages.filter { it.getId() != id.toLong() }))
        }
    }
}
