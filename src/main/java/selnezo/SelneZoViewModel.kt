/*
 * Loads cycle lanes from the network, turns each into a stored lane record and saves the batch to
 * Realm. It then filters stored or fresh lanes by map zoom and visible bounds, and posts the
 * result to displayedLanes. visibleLaneSets holds the lanes posted so far and is read back on the
 * next pass, so a pass either adds only unseen lanes or replaces the whole set. loadVisibleSelneZo
 * reuses stored lanes and fetches only when the store returns null, while forceFetchSelneZo always
 * fetches.
 */
package selnezo

import android.util.Log
import androidx.lifecycle.MediatorLiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.viewModelScope
import api.CycleLanesService
import app.model.CycleLaneContent
import app.resources.ColorIds
import app.resources.StringResourceIds
import app.viewmodel.Event
import app.viewmodel.RealmLiveSource
import app.viewmodel.RealmStore
import com.miroza.android.selnezo.model.CycleLane
import com.mapbox.geojson.utils.PolylineUtils
import mapgeo.LatLngBounds as Bounds
import mapgeo.PersistableLatLng
import mapgeo.DeviceSession
import mapgeo.LatLng as GeoPoint
import io.realm.Realm
import io.realm.RealmList
import io.realm.Sort
import kotlinx.coroutines.CoroutineExceptionHandler
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import livedata.toLiveData
import network.fetch.NetworkViewModel

class SelneZoViewModel : NetworkViewModel<List<CycleLane>>() {

    class CycleLaneStore : RealmStore<CycleLaneContent>()

    val laneStore = CycleLaneStore()

    /**
     * Under the key "CYCLE_LANES" it holds every lane sent to displayedLanes since the set was
     * last replaced.
     */
    val visibleLaneSets = MutableLiveData<Event<Pair<String, Set<CycleLaneContent>>>>()
    val displayedLanes = MediatorLiveData<Event<Pair<String, CycleLaneContent.CycleLaneResult>>>()

    init {
        val lanes = laneStore.resultsLiveData
        /**
         * The Realm source is wired only if the store already has a Realm at construction.
         * Otherwise the stored lanes get no source here.
         */
        laneStore.realm.value?.let { r ->
            val results = r.where(CycleLaneContent::class.java).sort("id", Sort.ASCENDING).findAll().toLiveData()
            val rls = RealmLiveSource(
                laneStore,
                "CYCLE_LANES",
                r
            )
            lanes.addSource(results, rls)
        }

        // The stored lanes are observed without forwarding their values.
        displayedLanes.addSource(lanes) { }
    }

    /**
     * If the response has no body, nothing is stored or posted.
     */
    suspend fun fetchSelneZo(mapZoom: Float?, visibleBounds: Bounds?) {
        val service = getService(CycleLanesService::class.java)
        fetcher.fetch("CYCLE_LANES", service::getAllSelneZo)
            .dataBody()?.let { apiSelneZo ->
            val cycleLaneContents = apiSelneZo.map { apiCycleLane ->
                val shapeLatLngs = try {
                    // A missing polyline, a null decode result or any thrown error all give an
                    // empty point list. Decoding uses precision 5.
                    apiCycleLane.encodedPolyline?.let {
                        PolylineUtils.decode(it, 5)?.map {
                            GeoPoint(it.latitude(), it.longitude())
                        }
                    }
                } catch (t: Throwable) {
                    Log.e("bg-cycle-lane", t.toString())
                    null
                } ?: listOf()
                val bounds = Bounds.fromLatLngs(shapeLatLngs)
                // The type picks colour and width. "dedicated" gives green at 8,
                // "onroad_unbuffered" gives transparent lighter green at 12, and any other type
                // gives lighter green at 8.
                val colorId = when(apiCycleLane.type){
                    "dedicated" -> ColorIds.green
                    "onroad_unbuffered" -> ColorIds.lighterGreenTransparent
                    else -> ColorIds.lighterGreen
                }
                val width: Float = when(apiCycleLane.type){
                    "dedicated" -> 8F
                    "onroad_protected" -> 8F
                    "onroad_unbuffered"-> 12F
                    else -> 8F
                }
                // Only "shared" lanes get the pair (30, 15), passed as two separate constructor
                // arguments. Other types get null for both.
                val bounds2 = when (apiCycleLane.type) {
                    "shared" -> Pair(30f, 15f)
                    else -> null
                }
                // Only region 2 gets an attribution string.
                val zone = when(apiCycleLane.regionId) {
                    2 -> StringResourceIds.cycle_lane_attribution_auckland
                    else -> null
                }
                CycleLaneContent(
                    apiCycleLane.id,
                    apiCycleLane.encodedPolyline,
                    apiCycleLane.title,
                    apiCycleLane.type,
                    RealmList<PersistableLatLng>().apply {
                        addAll(shapeLatLngs.map { PersistableLatLng(it.latitude, it.longitude) })
                    },
                    bounds?.let { DeviceSession.from(it) },
                    colorId,
                    width,
                    bounds2?.first,
                    bounds2?.second,
                    zone
                )
            }
            // Only IllegalStateException is caught. In that case the lanes are still filtered for
            // display from memory, and other exceptions propagate.
            try {
                Realm.getDefaultInstance().use { r ->
                    r.executeTransaction { it.insertOrUpdate(cycleLaneContents) }
                }
            } catch (t: IllegalStateException) {
                Log.e("bg-realm", "Failed persisting because Realm is not initialized")
            }
            filterSelneZoForDisplay(mapZoom, visibleBounds, cycleLaneContents)
        }
    }

    suspend fun filterSelneZoForDisplay(
        mapZoom: Float?,
        visibleBounds: Bounds?,
        selneZo: List<CycleLaneContent>
    ) {
        // Filtering runs off the main thread. Nothing is posted if zoom or bounds is null.
        withContext(Dispatchers.Default + CoroutineCrashReporter(CoroutineExceptionHandler)) {
            mapZoom?.let { zoom ->
                visibleBounds?.let { currentBounds ->
                    val displayedSelneZo = if (zoom > 13f) {
                        val lanesExtended = currentBounds.pad()
                        val (northNExt, eastNExt, southNExt, westNExt) = lanesExtended
                        selneZo.filter {
                            // A lane with bounds must lie wholly inside the padded box. With
                            // padded west -1 and east 1, a lane spanning west 0 to east 2 is
                            // dropped. A lane without bounds is kept if any of its stops falls
                            // inside.
                            it.status?.let { bounds ->
                                val (north, east, south, west) = bounds
                                west >= westNExt && east <= eastNExt
                                        && north >= southNExt && south <= northNExt
                            } ?: it.stops.any { point ->
                                val (lat, lng) = point
                                lng in westNExt..eastNExt && lat in southNExt..northNExt
                            }
                        }
                    } else listOf()
                    // The value posted by an earlier pass may not be applied yet, because
                    // postValue delivers later.
                    val newDisplayedSet = visibleLaneSets.value?.peek()?.second
                    val filteredNewSelneZo = when {
                        newDisplayedSet.isNullOrEmpty() || displayedSelneZo.isEmpty() -> displayedSelneZo
                        else -> displayedSelneZo.filterNot(newDisplayedSet::contains)
                    }
                    val numFilteredOut = displayedSelneZo.size - filteredNewSelneZo.size
                    // For example, 50 visible lanes with 45 already shown leave 5 new lanes, fewer
                    // than 30, so those 5 are added. With 100 visible and 20 shown, 80 are new and
                    // 20 are filtered out. That fails both limits, so the else branch posts all
                    // 100 and resets the set.
                    if (displayedSelneZo.isNotEmpty()
                        && (filteredNewSelneZo.size < 30 || numFilteredOut < 10)) {
                        val lanes = CycleLaneContent.CycleLaneResult(filteredNewSelneZo, false)
                        displayedLanes.postValue(Event(Pair("CYCLE_LANES", lanes)))
                        visibleLaneSets.postValue(Event(Pair("CYCLE_LANES",
                            newDisplayedSet?.plus(filteredNewSelneZo) ?: filteredNewSelneZo.toSet())))
                    } else {
                        // This branch also runs when nothing is visible, which posts an empty list
                        // and empties the set.
                        val lanes = CycleLaneContent.CycleLaneResult(displayedSelneZo, true)
                        displayedLanes.postValue(Event(Pair("CYCLE_LANES", lanes)))
                        visibleLaneSets.postValue(Event(Pair("CYCLE_LANES", displayedSelneZo.toSet())))
                    }
                }
            }
        }
    }

    fun forceFetchSelneZo(mapZoom: Float?, visibleBounds: Bounds?) {
        viewModelScope.launch {
            fetchSelneZo(mapZoom, visibleBounds)
        }
    }

    /**
     * The let block returns Unit, so a fetch happens only when getItems returns null, not when it
     * returns an empty list.
     */
    fun loadVisibleSelneZo(mapZoom: Float?, visibleBounds: Bounds?) {
        viewModelScope.launch {
            laneStore.getItems()?.let { filterSelneZoForDisplay(mapZoom, visibleBounds, it) }
                ?: fetchSelneZo(mapZoom, visibleBounds)
        }
    }

    /**
     * Closes the store's Realm once the ViewModel is cleared.
     */
    override fun onCleared() {
        laneStore.closeRealm()
    }
}
