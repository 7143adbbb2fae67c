// Stand-in for the Mapbox Maps SDK's MapboxMap, UiSettings and Projection (mapbox-android-sdk 9).
// The map keeps its camera, style, settings and listeners; camera moves tell the move-started
// listeners at once and the camera-idle listeners (and the move's callback) on the main looper;
// a newer move cancels the callback of one still under way. Positions and screen points convert
// with the Web Mercator projection of 512-pixel tiles over the view's size (or a phone screen's
// while it has none). queryRenderedFeatures answers from the features of the style's GeoJSON
// sources that the given layers would draw under the point (their filters applied at the
// camera's zoom). clickMap and moveByGesture let runs and tests tap and drag the map.
package com.mapbox.mapboxsdk.maps

import android.graphics.PointF
import com.mapbox.geojson.Feature
import com.mapbox.geojson.Geometry
import com.mapbox.geojson.LineString
import com.mapbox.geojson.MultiPolygon
import com.mapbox.geojson.Point
import com.mapbox.geojson.Polygon
import com.mapbox.mapboxsdk.camera.CameraPosition
import com.mapbox.mapboxsdk.camera.CameraUpdate
import com.mapbox.mapboxsdk.geometry.LatLng
import com.mapbox.mapboxsdk.geometry.LatLngBounds
import com.mapbox.mapboxsdk.location.LocationComponent
import com.mapbox.mapboxsdk.style.expressions.Expression
import com.mapbox.mapboxsdk.style.expressions.ExpressionEvaluator
import com.mapbox.mapboxsdk.style.layers.CircleLayer
import com.mapbox.mapboxsdk.style.layers.FillLayer
import com.mapbox.mapboxsdk.style.layers.Layer
import com.mapbox.mapboxsdk.style.layers.LineLayer
import com.mapbox.mapboxsdk.style.layers.SymbolLayer
import com.mapbox.mapboxsdk.style.sources.GeoJsonSource
import java.util.concurrent.CopyOnWriteArrayList
import kotlin.math.PI
import kotlin.math.atan
import kotlin.math.hypot
import kotlin.math.ln
import kotlin.math.log2
import kotlin.math.max
import kotlin.math.min
import kotlin.math.pow
import kotlin.math.sin
import kotlin.math.sinh

class MapboxMap internal constructor(private val mapView: MapView?, initialCamera: CameraPosition?) {

    var cameraPosition: CameraPosition = merge(DEFAULT_CAMERA, initialCamera ?: DEFAULT_CAMERA)
        private set

    val uiSettings = UiSettings()
    val projection = Projection(this)
    val locationComponent = LocationComponent()

    private var style: Style? = null
    private var styleRequest = 0
    private var moveCount = 0
    private var runningCallback: CancelableCallback? = null
    private val idleListeners = CopyOnWriteArrayList<OnCameraIdleListener>()
    private val moveStartedListeners = CopyOnWriteArrayList<OnCameraMoveStartedListener>()
    private val clickListeners = CopyOnWriteArrayList<OnMapClickListener>()

    /** The style, once loaded; null while one is loading. */
    fun getStyle(): Style? = style

    /** Loads the style at [uri]; [callback] hears it on the main looper, unless another comes first. */
    fun setStyle(uri: String, callback: Style.OnStyleLoaded?) {
        style?.isFullyLoaded = false
        style = null
        val request = ++styleRequest
        MapboxStandIn.post {
            if (request == styleRequest) {
                // The loaded style starts empty for any URI, where the SDK fills it with the
                // sources, layers and images that the style at the URI defines.
                val loaded = Style(uri)
                loaded.isFullyLoaded = true
                style = loaded
                callback?.onStyleLoaded(loaded)
            }
        }
    }

    fun moveCamera(update: CameraUpdate) = move(update, OnCameraMoveStartedListener.REASON_DEVELOPER_ANIMATION, null)

    /**
     * durationMs is ignored: the camera jumps at once and rests on the next main-looper pass,
     * where the SDK animates over the duration and throws IllegalArgumentException for one of zero
     * or less.
     */
    fun animateCamera(update: CameraUpdate, durationMs: Int) =
        move(update, OnCameraMoveStartedListener.REASON_DEVELOPER_ANIMATION, null)

    fun animateCamera(update: CameraUpdate, durationMs: Int, callback: CancelableCallback?) =
        move(update, OnCameraMoveStartedListener.REASON_DEVELOPER_ANIMATION, callback)

    fun addOnCameraIdleListener(listener: OnCameraIdleListener) {
        idleListeners.add(listener)
    }

    fun addOnCameraMoveStartedListener(listener: OnCameraMoveStartedListener) {
        moveStartedListeners.add(listener)
    }

    fun addOnMapClickListener(listener: OnMapClickListener) {
        clickListeners.add(listener)
    }

    /**
     * The features the style draws at [coordinates] (screen pixels) in the layers [layerIds] (all
     * layers when none are given), topmost first.
     */
    fun queryRenderedFeatures(coordinates: PointF, vararg layerIds: String): List<Feature> {
        val current = style ?: return emptyList()
        val wanted = layerIds.toSet()
        val zoom = cameraPosition.zoom
        val found = ArrayList<Feature>()
        for (layer in current.layers.asReversed()) {
            // Neither layer visibility nor zoom range is checked here, so hidden layers still
            // answer, unlike the SDK, which returns only features it drew.
            if (wanted.isNotEmpty() && layer.id !in wanted) continue
            val source = layer.sourceId?.let { current.getSource(it) } as? GeoJsonSource ?: continue
            for (feature in source.features().asReversed()) {
                val filter = layer.getFilter()
                if (filter != null && ExpressionEvaluator.evaluate(filter, feature, zoom) != true) continue
                if (hits(current, layer, feature, coordinates)) found.add(feature)
            }
        }
        return found
    }

    // ---- for runs and tests ----

    /** A tap on the map at [point]: the click listeners run in turn until one uses the click. */
    fun clickMap(point: LatLng): Boolean = clickListeners.any { it.onMapClick(point) }

    /** The rider drags or pinches the map to [position]: the move starts, then the map rests. */
    fun moveByGesture(position: CameraPosition) {
        // This moves even when UiSettings turns the scroll or zoom gestures off, which on a real
        // map would block the drag.
        move(object : CameraUpdate {
            override fun getCameraPosition(mapboxMap: MapboxMap) = position
        }, OnCameraMoveStartedListener.REASON_API_GESTURE, null)
    }

    // ---- camera ----

    internal fun restoreCamera(position: CameraPosition) {
        cameraPosition = merge(cameraPosition, position)
    }

    private fun move(update: CameraUpdate, reason: Int, callback: CancelableCallback?) {
        val next = update.getCameraPosition(this) ?: return
        runningCallback?.let { runningCallback = null; it.onCancel() }
        moveStartedListeners.forEach { it.onCameraMoveStarted(reason) }
        cameraPosition = merge(cameraPosition, next)
        runningCallback = callback
        val move = ++moveCount
        MapboxStandIn.post {
            if (move == moveCount) {
                val finished = runningCallback
                runningCallback = null
                idleListeners.forEach { it.onCameraIdle() }
                finished?.onFinish()
            }
        }
    }

    private fun merge(old: CameraPosition, new: CameraPosition) = CameraPosition.Builder()
        .target(new.target ?: old.target)
        .zoom(if (new.zoom < 0) old.zoom else new.zoom.coerceIn(MIN_ZOOM, MAX_ZOOM))
        .padding(new.padding ?: old.padding)
        .build()

    /** The camera that shows all of [bounds] with the given pixels kept clear besides the map's padding. */
    internal fun fit(bounds: LatLngBounds, left: Double, top: Double, right: Double, bottom: Double): CameraPosition {
        val (width, height) = size()
        val padding = padding()
        val spanX = max(width - padding[0] - padding[2] - left - right, 1.0)
        val spanY = max(height - padding[1] - padding[3] - top - bottom, 1.0)
        val west = lngToX(bounds.lonWest, TILE)
        val east = lngToX(bounds.lonEast, TILE).let { if (it < west) it + TILE else it }
        val north = latToY(bounds.latNorth, TILE)
        val south = latToY(bounds.latSouth, TILE)
        val zoom = log2(min(spanX / max(east - west, 1e-9), spanY / max(south - north, 1e-9))).coerceIn(MIN_ZOOM, MAX_ZOOM)
        val world = worldSize(zoom)
        // The middle of the bounds goes to the middle of the clear part of the view.
        val x = (west + east) / 2 * world / TILE + (right - left) / 2
        val y = (north + south) / 2 * world / TILE + (bottom - top) / 2
        return CameraPosition.Builder().target(LatLng(yToLat(y, world), wrap(xToLng(x, world)))).zoom(zoom).build()
    }

    // ---- projection ----

    private fun size(): Pair<Double, Double> {
        val width = mapView?.width?.takeIf { it > 0 } ?: MapboxStandIn.DEFAULT_WIDTH
        val height = mapView?.height?.takeIf { it > 0 } ?: MapboxStandIn.DEFAULT_HEIGHT
        return Pair(width.toDouble(), height.toDouble())
    }

    private fun padding(): DoubleArray = cameraPosition.padding?.takeIf { it.size >= 4 } ?: DoubleArray(4)

    /** Where the camera's target shows on the screen. */
    private fun centre(): PointF {
        val (width, height) = size()
        val padding = padding()
        return PointF(
            (padding[0] + (width - padding[0] - padding[2]) / 2).toFloat(),
            (padding[1] + (height - padding[1] - padding[3]) / 2).toFloat(),
        )
    }

    /**
     * With no bearing or tilt, the conversions here are flat Mercator offsets from the target,
     * where the SDK's projection also turns them with the camera.
     */
    internal fun toScreen(location: LatLng): PointF {
        val world = worldSize(cameraPosition.zoom)
        val target = cameraPosition.target ?: LatLng(0.0, 0.0)
        var dx = lngToX(location.longitude, world) - lngToX(target.longitude, world)
        // The copy of the world nearest the target
        if (dx > world / 2) dx -= world else if (dx < -world / 2) dx += world
        val dy = latToY(location.latitude, world) - latToY(target.latitude, world)
        val centre = centre()
        return PointF((centre.x + dx).toFloat(), (centre.y + dy).toFloat())
    }

    internal fun fromScreen(point: PointF): LatLng {
        val world = worldSize(cameraPosition.zoom)
        val target = cameraPosition.target ?: LatLng(0.0, 0.0)
        val centre = centre()
        val x = lngToX(target.longitude, world) + point.x - centre.x
        val y = latToY(target.latitude, world) + point.y - centre.y
        return LatLng(yToLat(y, world), wrap(xToLng(x, world)))
    }

    // ---- hit tests for queryRenderedFeatures ----

    private fun hits(style: Style, layer: Layer, feature: Feature, point: PointF): Boolean {
        val geometry = feature.geometry() ?: return false
        return when (layer) {
            is FillLayer -> polygonsOf(geometry).any { polygon -> inside(polygon, point) }
            is LineLayer -> {
                val reach = max(number(layer, "line-width", feature) ?: 1.0, 1.0) / 2 + SLOP
                linesOf(geometry).any { line -> line.zipWithNext().any { (a, b) -> distance(point, a, b) <= reach } }
            }
            is CircleLayer -> {
                val reach = (number(layer, "circle-radius", feature) ?: 5.0) + (number(layer, "circle-stroke-width", feature) ?: 0.0)
                reach > 0 && pointsOf(geometry).any { hypot((it.x - point.x).toDouble(), (it.y - point.y).toDouble()) <= reach }
            }
            is SymbolLayer -> {
                // Only the icon's box counts here, with icon size, offset and text ignored; the
                // SDK tests the symbol's placed icon and text.
                val image = (value(layer, "icon-image", feature) as? String)?.let { style.getImage(it) }
                val width = image?.width?.toDouble() ?: ICON
                val height = image?.height?.toDouble() ?: ICON
                val lift = if (value(layer, "icon-anchor", feature) == "bottom") height / 2 else 0.0
                pointsOf(geometry).any {
                    kotlin.math.abs(point.x - it.x) <= width / 2 && kotlin.math.abs(point.y + lift - it.y) <= height / 2
                }
            }
            else -> false
        }
    }

    private fun value(layer: Layer, name: String, feature: Feature): Any? = when (val value = layer.properties[name]) {
        is Expression -> ExpressionEvaluator.evaluate(value, feature, cameraPosition.zoom)
        else -> value
    }

    private fun number(layer: Layer, name: String, feature: Feature) = (value(layer, name, feature) as? Number)?.toDouble()

    private fun screen(point: Point) = toScreen(LatLng(point.latitude(), point.longitude()))

    private fun pointsOf(geometry: Geometry): List<PointF> = when (geometry) {
        is Point -> listOf(screen(geometry))
        else -> emptyList()
    }

    private fun linesOf(geometry: Geometry): List<List<PointF>> = when (geometry) {
        is LineString -> listOf(geometry.coordinates().map(::screen))
        else -> polygonsOf(geometry).flatten()
    }

    private fun polygonsOf(geometry: Geometry): List<List<List<PointF>>> = when (geometry) {
        is Polygon -> listOf(geometry.coordinates().map { ring -> ring.map(::screen) })
        is MultiPolygon -> geometry.coordinates().map { polygon -> polygon.map { ring -> ring.map(::screen) } }
        else -> emptyList()
    }

    /** Whether [point] lies inside the outer ring of [polygon] and outside its holes (even-odd rule). */
    private fun inside(polygon: List<List<PointF>>, point: PointF): Boolean {
        var inside = false
        for (ring in polygon) {
            for ((a, b) in ring.zipWithNext() + listOfNotNull(ring.lastOrNull()?.let { Pair(it, ring.first()) })) {
                if ((a.y > point.y) != (b.y > point.y) && point.x < (b.x - a.x) * (point.y - a.y) / (b.y - a.y) + a.x) {
                    inside = !inside
                }
            }
        }
        return inside
    }

    private fun distance(p: PointF, a: PointF, b: PointF): Double {
        val dx = (b.x - a.x).toDouble()
        val dy = (b.y - a.y).toDouble()
        val length = dx * dx + dy * dy
        val t = if (length == 0.0) 0.0 else (((p.x - a.x) * dx + (p.y - a.y) * dy) / length).coerceIn(0.0, 1.0)
        return hypot(p.x - (a.x + t * dx), p.y - (a.y + t * dy))
    }

    fun interface OnMapClickListener {
        /** Returns whether the click was used. */
        fun onMapClick(point: LatLng): Boolean
    }

    fun interface OnCameraIdleListener {
        fun onCameraIdle()
    }

    fun interface OnCameraMoveStartedListener {
        fun onCameraMoveStarted(reason: Int)

        companion object {
            /** The rider moved the map. */
            const val REASON_API_GESTURE = 1

            /** The app moved the camera. */
            const val REASON_DEVELOPER_ANIMATION = 2
        }
    }

    interface CancelableCallback {
        fun onCancel()

        fun onFinish()
    }

    private companion object {
        const val TILE = 512.0
        const val MIN_ZOOM = 0.0
        const val MAX_ZOOM = 25.5
        const val MAX_LATITUDE = 85.051128779806604

        /** How far from a line or point a tap still touches it, in pixels. */
        const val SLOP = 10.0

        /** The size of a symbol whose icon the style lacks, in pixels. */
        const val ICON = 24.0

        val DEFAULT_CAMERA = CameraPosition.Builder().target(LatLng(0.0, 0.0)).zoom(0.0).padding(DoubleArray(4)).build()

        fun worldSize(zoom: Double) = TILE * 2.0.pow(zoom)

        fun lngToX(longitude: Double, world: Double) = (longitude + 180) / 360 * world

        fun latToY(latitude: Double, world: Double): Double {
            val s = sin(Math.toRadians(latitude.coerceIn(-MAX_LATITUDE, MAX_LATITUDE)))
            return (0.5 - ln((1 + s) / (1 - s)) / (4 * PI)) * world
        }

        fun xToLng(x: Double, world: Double) = x / world * 360 - 180

        fun yToLat(y: Double, world: Double) = Math.toDegrees(atan(sinh(PI - 2 * PI * y / world)))

        fun wrap(longitude: Double) = ((longitude + 180) % 360 + 360) % 360 - 180
    }
}

/** Which gestures the map answers. */
class UiSettings internal constructor() {
    var isRotateGesturesEnabled = true
    var isTiltGesturesEnabled = true
    var isZoomGesturesEnabled = true
    var isScrollGesturesEnabled = true
    var isDoubleTapGesturesEnabled = true
    var isQuickZoomGesturesEnabled = true
}

/** Converts between positions and the map view's pixels. */
class Projection internal constructor(private val map: MapboxMap) {
    fun toScreenLocation(location: LatLng): PointF = map.toScreen(location)

    fun fromScreenLocation(point: PointF): LatLng = map.fromScreen(point)
}
