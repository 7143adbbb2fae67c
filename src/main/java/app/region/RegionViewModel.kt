/*
 * Holds map-region state: the region list from a Realm store, the map center and zoom, and the
 * selected region. Construction feeds a sorted async Realm query and the fetcher's results into
 * the store's live list. It also makes selectedRegion observe both the center and that list,
 * rerunning findZonesContaining when either changes. selectRegion fills selectedRegion, and
 * onCleared closes the store's realm.
 */
package app.region

import androidx.lifecycle.LiveData
import androidx.lifecycle.MediatorLiveData
import androidx.lifecycle.map
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.viewModelScope
import com.miroza.android.region.model.Region
import com.miroza.android.region.model.Zone
import io.realm.Sort
import kotlinx.coroutines.launch
import livedata.asLiveData
import mapgeo.LatLngBounds as Bounds
import mapgeo.LatLng as GeoPoint
import network.fetch.NetworkViewModel
import app.viewmodel.Event
import app.viewmodel.RealmStore

class RegionViewModel : NetworkViewModel<List<Region>>() {
    val regionRepository = RealmStore<Region>()
    /**
     * loadRegionsContinuation writes it, and sets zoomThresholdCrossed, when the zoom crosses
     * level 11.
     */
    var zoomLevel: Double = 0.0
    var zoomThresholdCrossed = false
    val centerLatLng: MutableLiveData<GeoPoint?> = MutableLiveData()
    val errorMessage = MutableLiveData<Pair<String, String>>()
    val selectedRegion : MediatorLiveData<Region?> = MediatorLiveData()
    val count = MutableLiveData<Int>()

    /** Set when the selection must be published again even if the region stayed the same. */
    var regionChanged = false
    val regionId: LiveData<Int?> = selectedRegion.map { it?.id }

    /** The message of the region the rider is in (text, link), or where the service runs. */
    val regionMessage = MutableLiveData<Pair<String, String?>?>()
    init {
        val realm = regionRepository.realm.value
        val liveItems = regionRepository.resultsLiveData
        if (realm != null) {
            // all regions, sorted by id
            val results = realm.where(Region::class.java)
                .sort("id", Sort.ASCENDING)
                .findAllAsync()
                .asLiveData()
            liveItems.addSource(results) { regions ->
                regionRepository.onResults("REGION_ALL", realm, regions)
            }
        }
        regionRepository.observeRealm(fetcher.resultLiveData)

        val centerLatLngChanged: (GeoPoint?) -> Unit = { center ->
            center?.let { findZonesContaining(it) }
        }
        val zonesChanged: (Event<Pair<String, List<Region>>>?) -> Unit = {
            centerLatLng.value?.let { center -> findZonesContaining(center) }
        }
        selectedRegion.addSource(centerLatLng, centerLatLngChanged)
        selectedRegion.addSource(liveItems, zonesChanged)
    }

    /** Fetches the regions around the selected route again, whatever is stored. */
    fun forceRefreshRegionsAroundLocation(selectedRoute: Bounds?) {
        viewModelScope.launch { ForceFetchRegionsAroundCoroutine(this@RegionViewModel, selectedRoute).invoke(this) }
    }

    fun selectRegion(
        center: GeoPoint? = centerLatLng.value,
        regions: List<Region>? = regionRepository.getItems(),
        force: Boolean = false
    ) {
        // Default arguments are evaluated at call time, so the coroutine uses the center and list
        // from when selectRegion was called. A selection is kept unless force is true.
        viewModelScope.launch {
            if (center == null || regions == null) return@launch
            if (force || selectedRegion.value == null) {
                selectedRegion.value = regions.firstOrNull()
            }
        }
    }

    /**
     * Even-odd ray casting: each edge that straddles the center's longitude and meets it at a
     * higher latitude flips isInside. For corners (0,0), (0,2), (2,2), (2,0) and center (1,1),
     * only edge (2,2)-(2,0) qualifies, at latitude 2, so one flip marks it inside. The straddle
     * test excludes yi == yj, so the division never divides by zero.
     */
    fun findZonesContaining(center: GeoPoint) : List<Zone> {
        val region = selectedRegion.value ?: return emptyList()

        val list = ArrayList<Zone>()
        for(zone in region.zones ?: return emptyList()) {
            val polygon = zone.polygon
            val n = polygon.size
            var isInside = false
            var i = 0
            while(i < n)  {
                val j = (i + 1) % polygon.size // next vertex, wrapping around to the first
                val xi = polygon[i].latitude
                val yi = polygon[i].longitude
                val xj = polygon[j].latitude
                val yj = polygon[j].longitude
                if (yi > center.longitude != yj > center.longitude) {
                    val intersectX = (center.longitude - yi) * (xj - xi) / (yj - yi) + xi
                    if (center.latitude < intersectX) {
                        isInside = !isInside
                    }
                }
                i++
            }
            if(isInside) list += zone
        }
        return list
    }

    override fun onCleared() {
        regionRepository.closeRealm()
    }

    /**
     * The bounds of NZ
     */
    companion object {
        /**
         * The first corner is the north-east one, the same order loadRegionsContinuation uses when
         * building bounds.
         */
        val NEW_ZEALAND_BOUNDS = Bounds(GeoPoint(-36.8, 175.0), GeoPoint(-43.7, 172.4))
    }
}
