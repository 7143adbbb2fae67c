/*
 * Holds one Mapbox GeoJSON source's features and the parking items behind them. Callers add
 * features under ids built by featureId and put the items in itemsById under the same ids. update
 * pushes the collection into the style, making the source on first use. handleClick maps a
 * rendered feature back through itemsById to choose between the item and feature callbacks.
 */
package app.mapsource

import android.graphics.PointF
import com.mapbox.geojson.Feature
import com.mapbox.geojson.FeatureCollection
import com.mapbox.mapboxsdk.maps.MapboxMap
import com.mapbox.mapboxsdk.maps.Style
import com.mapbox.mapboxsdk.style.sources.GeoJsonOptions
import com.mapbox.mapboxsdk.style.sources.GeoJsonSource
import mapgeo.ParkingItem

/**
 * One GeoJSON source of the Mapbox map and the items its features stand for. Each feature's id is
 * [idPrefix] followed by the item's id, so a feature found on the map leads back to its item
 * through [itemsById].
 */
class ZoneQueryEngine(val sourceId: String, val idPrefix: String) {

    val itemsById = LinkedHashMap<String, ParkingItem>()

    var featureCollection: FeatureCollection? = null

    fun featureId(item: ParkingItem): String = idPrefix + item.id

    fun idOf(item: ParkingItem): String = featureId(item)

    /** Adds [feature] to the features this source shows. */
    fun addFeature(feature: Feature) {
        // Copies the list and rebuilds the collection, so each add takes time linear in the
        // features already held; duplicate features are not checked.
        val features = ArrayList(featureCollection?.features().orEmpty())
        features.add(feature)
        featureCollection = FeatureCollection.fromFeatures(features)
    }

    /**
     * Hands the features to the style: the source is added the first time, later calls replace
     * its data.
     */
    fun update(style: Style, options: GeoJsonOptions?) {
        // Before any feature is added, an empty collection is used, so the source still exists for
        // the layers that read it.
        val collection = featureCollection ?: FeatureCollection.fromFeatures(emptyList())
        val source = style.getSourceAs<GeoJsonSource>(sourceId)
        if (source != null) {
            source.setGeoJson(collection)
        } else if (options != null) {
            style.addSource(GeoJsonSource(sourceId, collection, options))
        } else {
            style.addSource(GeoJsonSource(sourceId, collection))
        }
    }

    /**
     * Finds the topmost feature of [layerIds] at [point]. A feature standing for one of this
     * source's items goes to [onItem], any other (a cluster, say) to [onFeature]; the result says
     * whether the click was used. Nothing found gives false.
     */
    fun handleClick(
        map: MapboxMap,
        point: PointF,
        layerIds: Array<String>,
        onItem: (Any) -> Boolean,
        onFeature: (Any) -> Boolean,
    ): Boolean {
        // The first result of the query is taken.
        val feature = map.queryRenderedFeatures(point, *layerIds).firstOrNull() ?: return false
        // With idPrefix p- an item of id 42 has feature id p-42; the lookup reaches it only if
        // itemsById was filled under that same key, and a feature without an id goes to onFeature.
        val item = feature.id()?.let { itemsById[it] }
        return if (item != null) onItem(item) else onFeature(feature)
    }
}
