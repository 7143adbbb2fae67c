/*
 * Network view model whose events LiveData carries custom analytics events, such as the app-open
 * location event, to an observer that logs them.
 */
package app.analytics

import analytics.AnalyticsEvent as CustomAnalyticsEvent
import androidx.lifecycle.MutableLiveData
import app.viewmodel.Event
import network.fetch.NetworkViewModel

class LocationEventViewModel : NetworkViewModel<Unit>() {
    val events = MutableLiveData<Event<CustomAnalyticsEvent>>()
}
