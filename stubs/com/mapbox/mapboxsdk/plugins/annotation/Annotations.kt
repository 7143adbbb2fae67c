// Stand-in for the Mapbox annotation plugin (mapbox-android-plugin-annotation-v9): symbols, lines
// and circles that managers draw through a GeoJSON source and a layer of their own in the style.
// The real plugin needs the native map; this one keeps the annotations and puts them into its
// source (each a feature with the style properties its options set, read by the layer through
// data-driven expressions), so the stand-in map and tests see them as drawn.
package com.mapbox.mapboxsdk.plugins.annotation

import com.google.gson.JsonObject
import com.mapbox.geojson.Feature
import com.mapbox.geojson.FeatureCollection
import com.mapbox.geojson.Geometry
import com.mapbox.geojson.LineString
import com.mapbox.geojson.Point
import com.mapbox.mapboxsdk.geometry.LatLng
import com.mapbox.mapboxsdk.maps.MapView
import com.mapbox.mapboxsdk.maps.MapboxMap
import com.mapbox.mapboxsdk.maps.Style
import com.mapbox.mapboxsdk.style.expressions.Expression
import com.mapbox.mapboxsdk.style.layers.CircleLayer
import com.mapbox.mapboxsdk.style.layers.Layer
import com.mapbox.mapboxsdk.style.layers.LayoutPropertyValue
import com.mapbox.mapboxsdk.style.layers.LineLayer
import com.mapbox.mapboxsdk.style.layers.PaintPropertyValue
import com.mapbox.mapboxsdk.style.layers.PropertyValue
import com.mapbox.mapboxsdk.style.layers.SymbolLayer
import com.mapbox.mapboxsdk.style.sources.GeoJsonSource

/** One annotation: its id within its manager, where it is, and its style properties. */
abstract class Annotation<G : Geometry> internal constructor(val id: Long, val geometry: G, val properties: JsonObject) {
    internal fun toFeature(): Feature = Feature.fromGeometry(geometry, properties, id.toString())

    override fun toString() = "${javaClass.simpleName}[$id: ${geometry.toJson()} $properties]"
}

class Symbol internal constructor(id: Long, geometry: Point, properties: JsonObject) : Annotation<Point>(id, geometry, properties)

class Line internal constructor(id: Long, geometry: LineString, properties: JsonObject) : Annotation<LineString>(id, geometry, properties)

class Circle internal constructor(id: Long, geometry: Point, properties: JsonObject) : Annotation<Point>(id, geometry, properties)

/** What an annotation is made from. */
abstract class Options<T : Annotation<*>> {
    protected val properties = JsonObject()

    internal abstract fun build(id: Long): T

    protected fun <G> required(geometry: G?): G = geometry ?: throw RuntimeException("geometry field is required")
}

class SymbolOptions : Options<Symbol>() {
    private var geometry: Point? = null

    fun withGeometry(geometry: Point) = apply { this.geometry = geometry }

    fun withIconImage(iconImage: String) = apply { properties.addProperty("icon-image", iconImage) }

    override fun build(id: Long) = Symbol(id, required(geometry), properties.deepCopy())
}

class LineOptions : Options<Line>() {
    private var geometry: LineString? = null

    fun withLatLngs(latLngs: List<LatLng>) = apply {
        geometry = LineString.fromLngLats(latLngs.map { Point.fromLngLat(it.longitude, it.latitude) })
    }

    fun withLineColor(lineColor: String) = apply { properties.addProperty("line-color", lineColor) }

    fun withLineWidth(lineWidth: Float) = apply { properties.addProperty("line-width", lineWidth) }

    fun withLineJoin(lineJoin: String) = apply { properties.addProperty("line-join", lineJoin) }

    override fun build(id: Long) = Line(id, required(geometry), properties.deepCopy())
}

class CircleOptions : Options<Circle>() {
    private var geometry: Point? = null

    fun withGeometry(geometry: Point) = apply { this.geometry = geometry }

    fun withCircleColor(circleColor: String) = apply { properties.addProperty("circle-color", circleColor) }

    fun withCircleOpacity(circleOpacity: Float) = apply { properties.addProperty("circle-opacity", circleOpacity) }

    fun withCircleStrokeColor(circleStrokeColor: String) = apply { properties.addProperty("circle-stroke-color", circleStrokeColor) }

    fun withCircleStrokeWidth(circleStrokeWidth: Float) = apply { properties.addProperty("circle-stroke-width", circleStrokeWidth) }

    fun withCircleRadius(circleRadius: Float) = apply { properties.addProperty("circle-radius", circleRadius) }

    override fun build(id: Long) = Circle(id, required(geometry), properties.deepCopy())
}

/**
 * Draws annotations of one kind through a GeoJSON source and a layer it adds to [style] on
 * creation; the layer reads each of [styleProperties] from the annotation's feature.
 */
abstract class AnnotationManager<L : Layer, T : Annotation<*>, O : Options<T>> internal constructor(
    private val style: Style,
    kind: String,
    newLayer: (String, String) -> L,
    styleProperties: List<PropertyValue<Expression>>,
) {
    private val number = ++made
    val sourceId = "annotation-$kind-source-$number"
    val layerId = "annotation-$kind-layer-$number"
    private val source = GeoJsonSource(sourceId, FeatureCollection.fromFeatures(emptyList()))
    protected val layer: L = newLayer(layerId, sourceId)
    private val items = LinkedHashMap<Long, T>()
    private var nextId = 0L

    init {
        style.addSource(source)
        layer.setProperties(*styleProperties.toTypedArray())
        style.addLayer(layer)
    }

    /** The annotations drawn now, in the order they were made. */
    val annotations: List<T>
        get() = items.values.toList()

    fun create(options: O): T {
        val annotation = options.build(nextId++)
        items[annotation.id] = annotation
        updateSource()
        return annotation
    }

    fun deleteAll() {
        items.clear()
        updateSource()
    }

    /** Takes the manager's layer and source off the style. */
    fun onDestroy() {
        style.removeLayer(layerId)
        style.removeSource(sourceId)
    }

    /** Hands the annotations to the source. */
    fun updateSource() {
        source.setGeoJson(FeatureCollection.fromFeatures(items.values.map { it.toFeature() }))
    }

    private companion object {
        var made = 0
    }
}

/** The style properties each kind of manager's layer reads from its annotations. */
internal object StyleProperties {
    private fun layout(name: String) = LayoutPropertyValue(name, Expression.get(name))

    private fun paint(name: String) = PaintPropertyValue(name, Expression.get(name))

    val symbol = listOf(layout("icon-image"))
    val line = listOf(paint("line-color"), paint("line-width"), layout("line-join"))
    val circle = listOf("circle-color", "circle-opacity", "circle-stroke-color", "circle-stroke-width", "circle-radius").map(::paint)
}

/**
 * mapView and mapboxMap are ignored by every manager here, so annotations get no click, long-click
 * or drag handling, which the plugin's managers register through these two.
 */
class SymbolManager(mapView: MapView, mapboxMap: MapboxMap, style: Style) :
    AnnotationManager<SymbolLayer, Symbol, SymbolOptions>(style, "symbol", ::SymbolLayer, StyleProperties.symbol) {

    /** Whether icons show even where they overlap others. */
    var iconAllowOverlap: Boolean? = null
        set(value) {
            field = value
            layer.setProperties(LayoutPropertyValue("icon-allow-overlap", value))
        }
}

class LineManager(mapView: MapView, mapboxMap: MapboxMap, style: Style) :
    AnnotationManager<LineLayer, Line, LineOptions>(style, "line", ::LineLayer, StyleProperties.line) {

    /** The dash pattern of every line, in line widths. */
    var lineDasharray: Array<Float>? = null
        set(value) {
            field = value
            layer.setProperties(PaintPropertyValue("line-dasharray", value))
        }
}

class CircleManager(mapView: MapView, mapboxMap: MapboxMap, style: Style) :
    AnnotationManager<CircleLayer, Circle, CircleOptions>(style, "circle", ::CircleLayer, StyleProperties.circle)
