package app.analytics

import androidx.lifecycle.M_2
import app.analytics.model.CustomAnalyticsEvent
import app.viewmodel.Event
import network.fetch.NetworkViewModel

class LocationEventViewModel : NetworkViewModel<Unit>(0) {
    /**
     * Analytics events emitted to observers, each wrapped in an Event.
     */
    val events = M_2<Event<CustomAnalyticsEvent>>()
}
