package app.directions

import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import app.analytics.AnalyticsTracker
import app.viewmodel.Event
import com.google.maps.PendingResult
import com.google.maps.model.DirectionsResult
import mapgeo.LatLng as GeoPoint
import app.util.AnalyticsLogger

class DirectionsViewModel : ViewModel() {
    /**
     * Results are wrapped in Event objects.
     */
    val directionsLiveData = MutableLiveData<Event<List<GeoPoint>>>()
    val distanceLiveData = MutableLiveData<Event<String>>()
    var mapsClient: AnalyticsTracker? = null
    /**
     * Keyed by registration; a stored null value still counts as a hit.
     */
    val directionsCache = LinkedHashMap<String, List<GeoPoint>?>()
    val geoHelper = AnalyticsLogger(13)

    /**
     * Receives the walking route to the vehicle [registration]: its points are cached under the
     * registration and published. A failed request leaves the cache as it was, so the next call
     * asks again.
     */
    class RequestTag(
        private val viewModel: DirectionsViewModel,
        private val registration: String,
    ) : PendingResult.Callback<DirectionsResult> {
        override fun onResult(result: DirectionsResult) {
            val points = result.routes.firstOrNull()?.overviewPolyline?.decodePath()?.map { GeoPoint(it.lat, it.lng) }
            synchronized(viewModel.directionsCache) { viewModel.directionsCache[registration] = points }
            points?.let { viewModel.directionsLiveData.postValue(Event(it)) }
        }

        override fun onFailure(e: Throwable) {
        }
    }
}
