/*
 * Draws region zones on a Mapbox style and also serves marker icons, service handles and a
 * messaging continuation, all through two untyped fields, source and layers. The no-argument
 * constructor fills them with a ZoneQueryEngine and an empty array of layer ids. addZone puts a
 * zone's polygon into the shared source as a feature tagged with a layer id. addZoneLayer creates,
 * once per zone type, the fill layer whose filter selects those tagged features. Each method casts
 * the fields to the type it needs, so which methods can run depends on what was assigned.
 */
package app.zones

import android.os.Bundle
import app.handles.HandleSource
import com.mapbox.mapboxsdk.style.expressions.Expression
import app.mapsource.ZoneQueryEngine
import com.mapbox.mapboxsdk.style.layers.PaintPropertyValue
import com.google.android.gms.cloudmessaging.Rpc
import app.messaging.RpcExecutor
import app.messaging.RpcSuccessContinuation
import app.service.ServiceHandle
import app.tasks2.MarkerIcon
import app.tasks2.MarkerIconProvider
import javax.inject.Provider
import com.miroza.android.region.model.Zone
import com.google.android.gms.tasks.Continuation
import com.google.android.gms.tasks.Task
import com.mapbox.geojson.Feature
import com.mapbox.geojson.Polygon
import com.mapbox.mapboxsdk.maps.Style
import com.mapbox.mapboxsdk.style.layers.FillLayer
import com.mapbox.mapboxsdk.style.layers.Layer
import com.mapbox.mapboxsdk.utils.ColorUtils

class ZoneLayerHelper : HandleSource, Continuation<Bundle?, Task<Bundle?>>, MarkerIconProvider {
    @JvmField
    var source: Any? = null

    @JvmField
    var layers: Any? = null

    constructor() {
        source = ZoneQueryEngine("zone-source", "zone-")
        // Starts with no layer ids; addZoneLayer appends one for each zone type it adds.
        layers = arrayOf<String>()
    }

    // Leaves both fields unset; callers assign them.
    constructor(variant: Int)

    override fun hasIcon(zoneId: Int): Boolean {
        return findLayer(zoneId) != null
    }

    override fun getIcon(zoneId: Int): MarkerIcon? {
        return findLayer(zoneId)
    }

    override fun getHandle(): ServiceHandle {
        return (layers as Provider<*>).get() as ServiceHandle
    }

    // Entries in the override map take precedence over the delegate provider.
    @Suppress("UNCHECKED_CAST")
    fun findLayer(zoneId: Int): MarkerIcon? {
        val overrides = layers as HashMap<Int, MarkerIcon>?
        if (overrides != null && overrides.containsKey(zoneId)) {
            return overrides[zoneId]
        }
        // The fallback requires source to implement MarkerIconProvider.
        return (source as MarkerIconProvider).getIcon(zoneId)
    }

    fun addZone(zone: Zone, loadedStyle: Style) {
        // Null vertices are dropped, and the remaining points form the polygon's single outer
        // ring.
        val points = zone.polygon.mapNotNull { it?.mapboxPoint() }
        val polygon = Polygon.fromLngLats(listOf(points))
        val zoneSource = source as ZoneQueryEngine
        val feature = Feature.fromGeometry(polygon, null, zoneSource.idOf(zone))
        // This value must equal the layer id built in addZoneLayer, because that layer's filter
        // matches on this property.
        feature.addStringProperty("layer", "zone-layer-" + zone.type)
        zoneSource.addFeature(feature)
        zoneSource.itemsById[zoneSource.idOf(zone)] = zone
        zoneSource.update(loadedStyle, null)
    }

    override fun then(task: Task<Bundle?>): Task<Bundle?> {
        val rpc = source as Rpc
        if (task.isSuccessful) {
            val result = task.result
            // Only a successful task whose result holds the "google.messenger" key triggers the
            // send, which is then chained through the success continuation.
            if (result != null && result.containsKey("google.messenger")) {
                return rpc.send(layers as Bundle)
                    .onSuccessTask(RpcExecutor.INSTANCE, RpcSuccessContinuation.INSTANCE)
            }
        }
        // Failed tasks and results without that key pass through unchanged.
        return task
    }

    fun addZoneLayer(zone: Zone, loadedStyle: Style) {
        val layerId = "zone-layer-${zone.type}"
        // Runs once per zone type; later zones of the same type reuse the existing layer.
        if (loadedStyle.getLayer(layerId) == null) {
            val layer: Layer = FillLayer(layerId, (source as ZoneQueryEngine).sourceId)
            // Adding 0x40000000 raises the alpha byte by 0x40, so 0x00FF8800 becomes 0x40FF8800, a
            // mostly transparent fill.
            val fillColor = zone.fillColor() + 0x40000000
            layer.setProperties(PaintPropertyValue("fill-color", ColorUtils.colorToRgbaString(fillColor)))
            // Filter: the feature's "layer" property equals this layer's id
            val expressions = arrayOf<Expression>(
                Expression.get("layer"),
                Expression.ExpressionLiteral(layerId)
            )
            (layer as FillLayer).setFilter(Expression("==", *expressions))
            // Puts the fill beneath the info window layer when that layer exists, and otherwise
            // adds it on top.
            if (loadedStyle.getLayer("infowindows-layer") == null) {
                loadedStyle.addLayer(layer)
            } else {
                loadedStyle.addLayerBelow(layer, "infowindows-layer")
            }
            // Records the new id so the array lists every zone layer this helper added to the
            // style.
            layers = (layers as Array<String>) + layerId
        }
    }
}
