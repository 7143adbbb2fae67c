package app.directions

import androidx.lifecycle.M_2
import androidx.lifecycle.ViewModel
import app.analytics.AnalyticsTracker
import app.viewmodel.Event
import j5.GeoPoint
import l8.AnalyticsLogger

class DirectionsViewModel : ViewModel() {
    /**
     * Results are wrapped in Event objects.
     */
    val directionsLiveData = M_2<Event<List<GeoPoint>?>>()
    val distanceLiveData = M_2<Event<String>>()
    var mapsClient: AnalyticsTracker? = null
    /**
     * Keyed by registration; a stored null value still counts as a hit.
     */
    val directionsCache = LinkedHashMap<String, List<GeoPoint>?>()
    val geoHelper = AnalyticsLogger(13)

    class RequestTag
}
