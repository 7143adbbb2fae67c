/*
 * Keeps a Realm-backed cache of parking areas and turns it into one-shot map events. Realm query
 * results and fetch results feed ParkingAreaStore. loadVisibleParkingAreas fetches when the cache
 * is empty and otherwise maps cached areas to ParkingArea2 at the given zoom, while
 * forceFetchParkingAreas always fetches. The distance lookups read the same cache, whose Realm
 * stays open until onCleared.
 */
package app.parking

import app.viewmodel.Event
import app.viewmodel.RealmStore
import androidx.lifecycle.MediatorLiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.viewModelScope
import com.miroza.android.map.model.CurrentLocation
import com.miroza.android.parking.model.ParkingArea
import io.realm.Realm
import kotlinx.coroutines.launch
import network.fetch.NetworkViewModel
import parkingapi.ParkingAreaService
import parkingdata.NearbyParkingResult
import realmutils.asLiveData
import mapgeo.LatLng as GeoPoint

class ParkingAreaViewModel : NetworkViewModel<List<ParkingArea>>() {
    val parkingAreaStore = ParkingAreaStore()
    /**
     * Last zoom that produced an emission from the cache, not the map's live zoom.
     */
    val zoomLevel = MutableLiveData<Float>()
    val parkingAreaEvents = MediatorLiveData<Event<Pair<String, List<ParkingArea2>>>>()
    val nearbyParkingEvents = MutableLiveData<Event<NearbyParkingResult>>()

    init {
        // Live table updates are wired in only when the store already holds a Realm, and each
        // change goes to onResults under PARKING_AREA.
        parkingAreaStore.realm.value?.let {
            parkingAreaStore.resultsLiveData.addSource(it.where(ParkingArea::class.java).findAll().asLiveData()) { data ->
                parkingAreaStore.onResults(PARKING_AREA, it, data)
            }
        }
        parkingAreaStore.observeRealm(fetcher.resultLiveData)

        parkingAreaEvents.addSource(parkingAreaStore.resultsLiveData) { }
        parkingAreaEvents.addSource(zoomLevel) { }
    }

    fun loadVisibleParkingAreas(zoom: Float?) {
        viewModelScope.launch {
            val parkingAreaList = parkingAreaStore.getItems()
            // A null or empty cache fetches instead, and fetchParkingAreas turns a null zoom into
            // 0.
            if (parkingAreaList.isNullOrEmpty()) {
                fetchParkingAreas(zoom)
            } else {
                // A null zoom with a non-empty cache emits nothing. Otherwise the first call
                // emits, and later calls emit only when the zoom moves across 12, 14, 15.5 or
                // 16.5. For example, 15.6 to 16.4 emits nothing, while 16.4 to 16.6 emits.
                zoom?.let {
                    // Re-emit only when the zoom crosses one of the display thresholds
                    if (zoomLevel.value == null ||
                        zoomLevel.value != zoom &&
                        ((zoomLevel.value!! > 16.5f && zoom <= 16.5f) || (zoomLevel.value!! <= 16.5f && zoom > 16.5f) ||
                                (zoomLevel.value!! > 15.5f && zoom <= 15.5f) || (zoomLevel.value!! <= 15.5f && zoom > 15.5f) ||
                                (zoomLevel.value!! > 14f && zoom <= 14f) || (zoomLevel.value!! <= 14f && zoom > 14f) ||
                                (zoomLevel.value!! > 12f && zoom <= 12f) || (zoomLevel.value!! <= 12f && zoom > 12f))
                    ) {
                        val parkingAreaDisplayList =
                            parkingAreaList.map { parkingArea -> ParkingArea2.from(parkingArea, zoom) }
                        parkingAreaEvents.value =
                            Event(
                                Pair(
                                    PARKING_AREA,
                                    parkingAreaDisplayList
                                )
                            )
                        // Updated only after emitting, so several small steps that together cross
                        // a threshold still trigger.
                        zoomLevel.value = zoom
                    }
                }
            }
        }
    }

    /**
     * Bypasses the cache check and the thresholds, and leaves zoomLevel unchanged.
     */
    fun forceFetchParkingAreas(zoom: Float?) {
        viewModelScope.launch {
            fetchParkingAreas(zoom)
        }
    }

    private suspend fun fetchParkingAreas(zoom: Float?) {
        fetcher.fetch(PARKING_AREA) {
            getService(ParkingAreaService::class.java).getParkingAreas()
        }.dataBody()?.let { parkingAreaList ->
            val parkingAreaDisplayList =
                parkingAreaList.map { parkingArea -> ParkingArea2.from(parkingArea, zoom ?: 0f) }
            // A null body from dataBody emits nothing.
            parkingAreaEvents.value = Event(Pair(PARKING_AREA, parkingAreaDisplayList))
        }
    }

    /**
     * Two locations 100 and 300 from area A give A an average of 200. No locations or an empty
     * cache post nothing, and areas sharing an id are averaged together under the first one seen.
     */
    fun findNearbyParkingArea(nearbyLocations: List<CurrentLocation>, query: String) {
        viewModelScope.launch {
            // Average each area's distance over all locations and pick the closest area
            nearbyLocations.asSequence()
                    .map { location -> location.location }
                    .flatMap { point ->
                        parkingAreaStore.getItems().orEmpty().map { area -> area to area.distanceTo(point) }
                    }
                    .groupBy { it.first.id }.values.mapNotNull { pairs ->
                        pairs.firstOrNull()?.first?.let { area ->
                            area to pairs.sumOf { it.second }.toDouble() / pairs.size
                        }
                    }
                    .minByOrNull { it.second }?.let { entry ->
                        nearbyParkingEvents.postValue(
                            Event(
                                NearbyParkingResult(
                                    nearbyLocations,
                                    entry.first,
                                    entry.second,
                                    query
                                )
                            )
                        )
                    }
        }
    }

    /** The stored parking area closest to [position] along the earth's surface, null without any. */
    fun findClosestParking(position: GeoPoint): ParkingArea? =
        parkingAreaStore.getItems().orEmpty().minByOrNull { it.distanceTo(position) }

    /**
     * Returns the last posted result, or null before any. postValue delivers later, so right after
     * a search this may still be the previous result.
     */
    fun getNearbyParkingResult(): NearbyParkingResult? = nearbyParkingEvents.value?.content

    override fun onCleared() = parkingAreaStore.closeRealm()

    class ParkingAreaStore : RealmStore<ParkingArea>() {
        override fun replaceItems(realm: Realm, newItems: List<ParkingArea>) {
            // Deleting first makes the table hold exactly newItems.
            realm.delete(ParkingArea::class.java)
            realm.insert(newItems)
        }
    }

    companion object {
        const val PARKING_AREA = "PARKING_AREA"
    }
}
