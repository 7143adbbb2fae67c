// Stand-in for the Google Maps renderer. The real maps SDK draws through a renderer that Google
// Play services loads at run time (a dynamite module); this JVM has none, so SupportMapFragment and
// MapView never call onMapReady. install() puts this renderer where the SDK looks it up, so the
// SDK's own classes (SupportMapFragment, MapView, GoogleMap, Marker, CameraUpdateFactory, ...) and
// the map utilities run unchanged on top of it. It draws nothing: it keeps what it is given
// (camera, padding, markers, polygons, polylines, circles, listeners, settings) and calls back as a
// map does: getMapAsync answers, camera moves end in onCameraIdle, the map reports itself loaded.
// Runs and tests reach the maps through GoogleMapsStandIn.maps and click on them with the
// StandInMap methods.
package com.google.android.gms.maps

import android.content.Context
import android.graphics.Bitmap
import android.graphics.Point
import android.os.Handler
import android.os.Looper
import android.view.LayoutInflater
import android.view.View
import android.widget.FrameLayout
import com.google.android.gms.dynamic.IObjectWrapper
import com.google.android.gms.dynamic.ObjectWrapper
import com.google.android.gms.internal.maps.zzah
import com.google.android.gms.internal.maps.zzam
import com.google.android.gms.internal.maps.zzap
import com.google.android.gms.internal.maps.zzl
import com.google.android.gms.maps.internal.ICameraUpdateFactoryDelegate
import com.google.android.gms.maps.internal.IGoogleMapDelegate
import com.google.android.gms.maps.internal.IMapFragmentDelegate
import com.google.android.gms.maps.internal.IMapViewDelegate
import com.google.android.gms.maps.internal.IProjectionDelegate
import com.google.android.gms.maps.internal.IUiSettingsDelegate
import com.google.android.gms.maps.internal.zzan
import com.google.android.gms.maps.internal.zzat
import com.google.android.gms.maps.internal.zzav
import com.google.android.gms.maps.internal.zzbh
import com.google.android.gms.maps.internal.zzbj
import com.google.android.gms.maps.internal.zzd
import com.google.android.gms.maps.internal.zzf
import com.google.android.gms.maps.internal.zzp
import com.google.android.gms.maps.internal.zzv
import com.google.android.gms.maps.internal.zzx
import com.google.android.gms.maps.model.CameraPosition
import com.google.android.gms.maps.model.Circle
import com.google.android.gms.maps.model.CircleOptions
import com.google.android.gms.maps.model.LatLng
import com.google.android.gms.maps.model.LatLngBounds
import com.google.android.gms.maps.model.Marker
import com.google.android.gms.maps.model.MarkerOptions
import com.google.android.gms.maps.model.Polygon
import com.google.android.gms.maps.model.PolygonOptions
import com.google.android.gms.maps.model.Polyline
import com.google.android.gms.maps.model.PolylineOptions
import com.google.android.gms.maps.model.VisibleRegion
import java.lang.reflect.InvocationHandler
import java.lang.reflect.Method
import java.lang.reflect.Proxy
import java.util.concurrent.CopyOnWriteArrayList
import kotlin.math.cos
import kotlin.math.ln
import kotlin.math.max
import kotlin.math.min
import kotlin.math.pow

object GoogleMapsStandIn {

    /** Every map made since the last [reset], oldest first. */
    @JvmStatic
    val maps: List<StandInMap> get() = created

    /** The map made last, if any. */
    @JvmStatic
    val lastMap: StandInMap? get() = created.lastOrNull()

    private val created = CopyOnWriteArrayList<StandInMap>()
    private val main = Handler(Looper.getMainLooper())

    /** Size the maps take when their view has none yet (a phone screen, in pixels). */
    const val DEFAULT_WIDTH = 1080
    const val DEFAULT_HEIGHT = 1920

    /**
     * Puts this renderer where the maps SDK looks for Play services' one. Call it once before a
     * map is created (the Application or the test setup); later calls change nothing.
     */
    @JvmStatic
    fun install() {
        val field = Class.forName("com.google.android.gms.maps.internal.zzcc").getDeclaredField("zzc")
        field.isAccessible = true
        if (field.get(null) == null) field.set(null, creator)
    }

    /** Forgets the maps made so far. */
    @JvmStatic
    fun reset() = created.clear()

    internal fun post(action: () -> Unit) {
        main.post(action)
    }

    // ---- the renderer's entry point: what Play services' module hands the SDK ----

    private val cameraUpdates: ICameraUpdateFactoryDelegate = proxy(ICameraUpdateFactoryDelegate::class.java) { _, name, args ->
        val update: (CameraPosition, StandInMap) -> CameraPosition = when (name) {
            "newCameraPosition" -> { _, _ -> args[0] as CameraPosition }
            "newLatLng" -> { old, _ -> CameraPosition(args[0] as LatLng, old.zoom, old.tilt, old.bearing) }
            "newLatLngZoom" -> { old, _ -> CameraPosition(args[0] as LatLng, args[1] as Float, old.tilt, old.bearing) }
            "newLatLngBounds" -> { old, map -> map.fit(args[0] as LatLngBounds, args[1] as Int, old) }
            "newLatLngBoundsWithSize" -> { old, map -> map.fit(args[0] as LatLngBounds, args[3] as Int, old) }
            "zoomIn" -> { old, _ -> old.withZoom(old.zoom + 1) }
            "zoomOut" -> { old, _ -> old.withZoom(old.zoom - 1) }
            "zoomTo" -> { old, _ -> old.withZoom(args[0] as Float) }
            "zoomBy", "zoomByWithFocus" -> { old, _ -> old.withZoom(old.zoom + args[0] as Float) }
            "scrollBy" -> { old, map -> map.scrolled(old, args[0] as Float, args[1] as Float) }
            else -> { old, _ -> old }
        }
        // Differs from the real camera updates: zoomByWithFocus ignores the focus point, which the
        // real map keeps fixed on screen, and newLatLngBoundsWithSize ignores the width and height
        // it is given and fits the map's own size instead.
        ObjectWrapper.wrap(update)
    }

    private val bitmaps: com.google.android.gms.internal.maps.zzi =
        proxy(com.google.android.gms.internal.maps.zzi::class.java) { _, name, args ->
            // zzd/zze: default marker (with hue), zzf: asset, zzg: bitmap, zzh: file, zzi: path,
            // zzj: pin, zzk: resource. The descriptor keeps what it was made from.
            ObjectWrapper.wrap(if (args.isEmpty()) name else args[0] as Any? ?: name)
        }

    private val creator: zzf = proxy(zzf::class.java) { _, name, args ->
        when (name) {
            "zzd" -> 1
            "zze" -> cameraUpdates
            "zzj" -> bitmaps
            // a map fragment, for the activity it lives in
            "zzf" -> mapHolder(IMapFragmentDelegate::class.java, ObjectWrapper.unwrap<Context>(args[0] as IObjectWrapper), null)
            // a map view, for its context and options
            "zzg" -> mapHolder(IMapViewDelegate::class.java, ObjectWrapper.unwrap<Context>(args[0] as IObjectWrapper), args[1] as GoogleMapOptions?)
            else -> null
        }
    }

    /** The delegate of a SupportMapFragment or MapView: one map, its view and the ready callbacks. */
    private fun <T> mapHolder(type: Class<T>, context: Context?, options: GoogleMapOptions?): T {
        var map: StandInMap? = null
        var view: View? = null
        // Only the camera is taken from GoogleMapOptions; the map type and UI settings the options
        // set are ignored, where the real map applies them, and a map fragment's options never
        // reach here, so its map always starts at the default camera.
        fun map(viewContext: Context?): StandInMap = map ?: StandInMap(options?.camera).also {
            map = it
            created.add(it)
            view = FrameLayout(viewContext ?: context!!).also { frame -> it.view = frame }
        }
        return proxy(type) { _, name, args ->
            when (name) {
                "onCreateView" -> {
                    val inflater = ObjectWrapper.unwrap<LayoutInflater>(args[0] as IObjectWrapper)
                    map(inflater?.context)
                    ObjectWrapper.wrap(view!!)
                }
                "getView" -> {
                    map(null)
                    ObjectWrapper.wrap(view!!)
                }
                "onCreate" -> {
                    if (type == IMapViewDelegate::class.java) map(null)
                    null
                }
                "getMap" -> map(null).delegate
                "isReady" -> true
                "getMapAsync" -> {
                    val callback = args[0] as zzat
                    val ready = map(null)
                    post { callback.zzb(ready.delegate) }
                    null
                }
                else -> null
            }
        }
    }

    internal fun <T> proxy(type: Class<T>, handle: (Any, String, Array<Any?>) -> Any?): T =
        type.cast(Proxy.newProxyInstance(type.classLoader, arrayOf(type), object : InvocationHandler {
            override fun invoke(proxy: Any, method: Method, args: Array<Any?>?): Any? {
                val arguments = args ?: emptyArray()
                return when (method.name) {
                    "equals" -> if (method.parameterCount == 1 && method.parameterTypes[0] == Any::class.java) proxy === arguments[0]
                        else handle(proxy, method.name, arguments) ?: defaultOf(method)
                    "hashCode" -> if (method.parameterCount == 0) System.identityHashCode(proxy) else defaultOf(method)
                    "toString" -> "${type.simpleName}@${Integer.toHexString(System.identityHashCode(proxy))}"
                    "asBinder" -> null
                    else -> handle(proxy, method.name, arguments) ?: defaultOf(method)
                }
            }
        }))

    private fun defaultOf(method: Method): Any? = when (method.returnType) {
        java.lang.Boolean.TYPE -> false
        Integer.TYPE -> 0
        java.lang.Float.TYPE -> 0f
        java.lang.Double.TYPE -> 0.0
        java.lang.Long.TYPE -> 0L
        else -> null
    }
}

private fun CameraPosition.withZoom(newZoom: Float) =
    CameraPosition(target, newZoom.coerceIn(StandInMap.MIN_ZOOM, StandInMap.MAX_ZOOM), tilt, bearing)

/**
 * One map of the stand-in renderer. [googleMap] is the SDK's own GoogleMap object over it, the
 * same one onMapReady hands the app.
 */
class StandInMap internal constructor(initialCamera: CameraPosition?) {

    /** What the map shows or is set to, besides its shapes. */
    var camera: CameraPosition = initialCamera ?: CameraPosition(LatLng(0.0, 0.0), 2f, 0f, 0f)
        private set
    var padding = IntArray(4)
        private set
    var mapType = GoogleMap.MAP_TYPE_NORMAL
        private set
    var isMyLocationEnabled = false
        private set
    val settings = HashMap<String, Boolean>()
    var view: View? = null
        internal set

    private val shapes = ArrayList<Shape>()
    private val listeners = HashMap<String, Any?>()
    private var nextId = 0

    /** The renderer's side of the map; GoogleMap calls it. */
    val delegate: IGoogleMapDelegate = GoogleMapsStandIn.proxy(IGoogleMapDelegate::class.java) { _, name, args -> map(name, args) }

    /** The SDK's map object over this map. */
    val googleMap: GoogleMap = GoogleMap(delegate)

    /** The shapes on the map now, as the SDK's objects. */
    fun markers(): List<Marker> = live("m").map { Marker(it.proxy as zzah) }
    fun polygons(): List<Polygon> = live("pg").map { Polygon(it.proxy as zzam) }
    fun polylines(): List<Polyline> = live("pl").map { Polyline(it.proxy as zzap) }
    fun circles(): List<Circle> = live("c").map { Circle(it.proxy as zzl) }

    /** The view the marker's info window shows, when it is open and an adapter made one. */
    fun infoWindowOf(marker: Marker): View? = shapeOf(marker.id)?.infoWindow

    /**
     * A tap on [marker]: its click listener runs; when that does not use the click, the marker's
     * info window opens, as on a map.
     */
    fun clickMarker(marker: Marker) {
        val shape = shapeOf(marker.id) ?: return
        val used = (listeners["marker"] as zzav?)?.zzb(shape.proxy as zzah) ?: false
        // On a real map an unused tap also centres the camera on the marker and closes any other
        // open info window; here the camera stays put, other windows stay open, and clickMap
        // closes none.
        if (!used) shape.showInfoWindow()
    }

    // Fires whether or not the shape is clickable, whereas the real map sends taps only to shapes
    // set clickable; the same holds for clickPolyline and clickCircle.
    fun clickPolygon(polygon: Polygon) {
        shapeOf(polygon.id)?.let { (listeners["polygon"] as zzbh?)?.zzb(it.proxy as zzam) }
    }

    fun clickPolyline(polyline: Polyline) {
        shapeOf(polyline.id)?.let { (listeners["polyline"] as zzbj?)?.zzb(it.proxy as zzap) }
    }

    fun clickCircle(circle: Circle) {
        shapeOf(circle.id)?.let { (listeners["circle"] as zzx?)?.zzb(it.proxy as zzl) }
    }

    /** A tap on the map away from every shape. */
    fun clickMap(point: LatLng) {
        (listeners["click"] as zzan?)?.zzb(point)
    }

    /** The rider drags or pinches the map to [position]: the move starts, then the map rests. */
    fun moveByGesture(position: CameraPosition) {
        moveTo(position, REASON_GESTURE, null, animated = false)
    }

    // ---- geometry ----

    private fun size(): Pair<Int, Int> {
        val w = view?.width?.takeIf { it > 0 } ?: GoogleMapsStandIn.DEFAULT_WIDTH
        val h = view?.height?.takeIf { it > 0 } ?: GoogleMapsStandIn.DEFAULT_HEIGHT
        return Pair(w - padding[0] - padding[2], h - padding[1] - padding[3])
    }

    /** Degrees of longitude one pixel spans at [zoom] (256-pixel tiles). */
    private fun degreesPerPixel(zoom: Float) = 360.0 / (256.0 * 2.0.pow(zoom.toDouble()))

    // Scales latitude by the cosine of the camera's latitude, a flat approximation; the real map
    // uses Web Mercator and also tilts and rotates its projection, so screen points, visible
    // regions and the zoom that fits bounds differ, most at high latitudes and with tilt or
    // bearing set.
    private fun latitudeScale() = max(cos(Math.toRadians(camera.target.latitude)), 0.01)

    internal fun fit(bounds: LatLngBounds, paddingPx: Int, old: CameraPosition): CameraPosition {
        val (w, h) = size()
        val width = max(w - 2 * paddingPx, 1)
        val height = max(h - 2 * paddingPx, 1)
        val lngSpan = max(bounds.northeast.longitude - bounds.southwest.longitude, 1e-9)
        val latSpan = max(bounds.northeast.latitude - bounds.southwest.latitude, 1e-9) / latitudeScale()
        val zoomW = ln(360.0 * width / (256.0 * lngSpan)) / ln(2.0)
        val zoomH = ln(360.0 * height / (256.0 * latSpan)) / ln(2.0)
        val zoom = min(zoomW, zoomH).toFloat().coerceIn(MIN_ZOOM, MAX_ZOOM)
        return CameraPosition(bounds.center, zoom, old.tilt, old.bearing)
    }

    internal fun scrolled(old: CameraPosition, dx: Float, dy: Float): CameraPosition {
        val step = degreesPerPixel(old.zoom)
        val target = LatLng(old.target.latitude - dy * step * latitudeScale(), old.target.longitude + dx * step)
        return CameraPosition(target, old.zoom, old.tilt, old.bearing)
    }

    private fun visibleRegion(): VisibleRegion {
        val (w, h) = size()
        val step = degreesPerPixel(camera.zoom)
        val halfLng = w / 2.0 * step
        val halfLat = h / 2.0 * step * latitudeScale()
        val c = camera.target
        val sw = LatLng(c.latitude - halfLat, c.longitude - halfLng)
        val ne = LatLng(c.latitude + halfLat, c.longitude + halfLng)
        return VisibleRegion(LatLng(sw.latitude, sw.longitude), LatLng(sw.latitude, ne.longitude),
            LatLng(ne.latitude, sw.longitude), LatLng(ne.latitude, ne.longitude), LatLngBounds(sw, ne))
    }

    private val projection: IProjectionDelegate = GoogleMapsStandIn.proxy(IProjectionDelegate::class.java) { _, name, args ->
        val (w, h) = size()
        val step = degreesPerPixel(camera.zoom)
        when (name) {
            "getVisibleRegion" -> visibleRegion()
            "toScreenLocation", "toScreenLocationWithAltitude" -> {
                val p = args[0] as LatLng
                ObjectWrapper.wrap(Point(
                    (padding[0] + w / 2.0 + (p.longitude - camera.target.longitude) / step).toInt(),
                    (padding[1] + h / 2.0 - (p.latitude - camera.target.latitude) / (step * latitudeScale())).toInt(),
                ))
            }
            "fromScreenLocation" -> {
                val p = ObjectWrapper.unwrap<Point>(args[0] as IObjectWrapper)!!
                LatLng(
                    camera.target.latitude - (p.y - padding[1] - h / 2.0) * step * latitudeScale(),
                    camera.target.longitude + (p.x - padding[0] - w / 2.0) * step,
                )
            }
            else -> null
        }
    }

    private val uiSettings: IUiSettingsDelegate = GoogleMapsStandIn.proxy(IUiSettingsDelegate::class.java) { _, name, args ->
        when {
            name == "setAllGesturesEnabled" -> {
                listOf("ScrollGesturesEnabled", "ZoomGesturesEnabled", "TiltGesturesEnabled", "RotateGesturesEnabled")
                    .forEach { settings[it] = args[0] as Boolean }
                null
            }
            name.startsWith("set") -> { settings[name.removePrefix("set")] = args[0] as Boolean; null }
            // Settings never set read as true; the real map starts with zoom controls off, so
            // isZoomControlsEnabled differs until the app sets it.
            name.startsWith("is") -> settings[name.removePrefix("is")] ?: true
            else -> null
        }
    }

    // ---- camera ----

    private fun moveTo(position: CameraPosition, reason: Int, callback: zzd?, animated: Boolean) {
        (listeners["moveStarted"] as zzv?)?.zzb(reason)
        camera = CameraPosition(position.target, position.zoom.coerceIn(MIN_ZOOM, MAX_ZOOM), position.tilt, position.bearing)
        val finish: () -> Unit = {
            callback?.zzc()
            (listeners["idle"] as zzp?)?.zzb()
        }
        // Unlike a real animation, the camera jumps to the target at once: getCameraPosition
        // already reads the end, onCameraMove never fires, the duration is ignored, and
        // stopAnimation leaves the pending onFinish and onCameraIdle to run rather than calling
        // onCancel.
        if (animated) GoogleMapsStandIn.post(finish) else finish()
    }

    @Suppress("UNCHECKED_CAST")
    private fun apply(update: IObjectWrapper, callback: zzd?, animated: Boolean) {
        val change = ObjectWrapper.unwrap<(CameraPosition, StandInMap) -> CameraPosition>(update) ?: return
        // Reports REASON_API_ANIMATION for the app's animateCamera calls; the real map reports
        // REASON_DEVELOPER_ANIMATION for every move the app makes and keeps REASON_API_ANIMATION
        // for moves its own controls start.
        moveTo(change(camera, this), if (animated) REASON_API_ANIMATION else REASON_DEVELOPER_ANIMATION, callback, animated)
    }

    // ---- the map delegate ----

    private fun map(name: String, args: Array<Any?>): Any? {
        if (name.startsWith("setOn") || name == "setInfoWindowAdapter") {
            // Listeners with no trigger here, such as camera move, info window click, long click
            // and marker drag, are kept but never called; the real map calls them.
            listeners[LISTENER_KEYS[name] ?: name] = args[0]
            if (name == "setOnMapLoadedCallback") {
                (args[0] as com.google.android.gms.maps.internal.zzap?)?.let { loaded -> GoogleMapsStandIn.post { loaded.zzb() } }
            }
            return null
        }
        // Differs from the real map: the zoom limits are fixed rather than varying with place and
        // map type, setMapStyle succeeds even for a style that does not parse,
        // setMyLocationEnabled needs no location permission, indoor and buildings read false until
        // set though the real map starts with both on, and ground and tile overlays are not
        // handled, so their add calls return null.
        return when (name) {
            "getCameraPosition" -> camera
            "moveCamera" -> apply(args[0] as IObjectWrapper, null, animated = false)
            "animateCamera" -> apply(args[0] as IObjectWrapper, null, animated = true)
            "animateCameraWithCallback" -> apply(args[0] as IObjectWrapper, args[1] as zzd?, animated = true)
            "animateCameraWithDurationAndCallback" -> apply(args[0] as IObjectWrapper, args[2] as zzd?, animated = true)
            "stopAnimation" -> null
            "getProjection" -> projection
            "getUiSettings" -> uiSettings
            "getMaxZoomLevel" -> MAX_ZOOM
            "getMinZoomLevel" -> MIN_ZOOM
            "setPadding" -> { padding = intArrayOf(args[0] as Int, args[1] as Int, args[2] as Int, args[3] as Int); null }
            "setMapType" -> { mapType = args[0] as Int; null }
            "getMapType" -> mapType
            "setMapStyle" -> true
            "setMyLocationEnabled" -> { isMyLocationEnabled = args[0] as Boolean; null }
            "isMyLocationEnabled" -> isMyLocationEnabled
            "setIndoorEnabled" -> { settings["IndoorEnabled"] = args[0] as Boolean; true }
            "isIndoorEnabled", "isBuildingsEnabled", "isTrafficEnabled" -> settings[name.removePrefix("is")] ?: false
            "setBuildingsEnabled", "setTrafficEnabled" -> { settings[name.removePrefix("set")] = args[0] as Boolean; null }
            "clear" -> { shapes.forEach { it.removed = true }; shapes.clear(); null }
            "addMarker" -> add("m", MARKER, markerProperties(args[0] as MarkerOptions))
            "addPolygon" -> add("pg", POLYGON, polygonProperties(args[0] as PolygonOptions))
            "addPolyline" -> add("pl", POLYLINE, polylineProperties(args[0] as PolylineOptions))
            "addCircle" -> add("c", CIRCLE, circleProperties(args[0] as CircleOptions))
            "getMapAsync" -> { (args[0] as zzat).let { ready -> GoogleMapsStandIn.post { ready.zzb(delegate) } }; null }
            else -> null
        }
    }

    // ---- shapes ----

    private inner class Shape(val id: String, val table: Map<String, Pair<Char, String>>, val properties: HashMap<String, Any?>) {
        var removed = false
        var infoWindow: View? = null
        lateinit var proxy: Any

        fun showInfoWindow() {
            properties["infoWindowShown"] = true
            val adapter = listeners["infoWindowAdapter"] as com.google.android.gms.maps.internal.zzi?
            // zzc asks for the whole window, zzb for the contents of the default frame.
            // An adapter that makes no view leaves the map's default window, which is no view here.
            infoWindow = adapter?.let {
                runCatching { ObjectWrapper.unwrap<View>(it.zzc(proxy as zzah)) }.getOrNull()
                    ?: runCatching { ObjectWrapper.unwrap<View>(it.zzb(proxy as zzah)) }.getOrNull()
            }
        }

        fun handle(name: String, args: Array<Any?>): Any? {
            val (op, key) = table[name] ?: return null
            return when (op) {
                // An untagged shape hands back a wrapper of nothing, as the SDK unwraps it.
                'g' -> if (key == "tag") properties[key] ?: EMPTY_TAG else properties[key]
                's' -> { properties[key] = if (args.size == 1) args[0] else args.toList(); null }
                'i' -> id
                'h' -> System.identityHashCode(proxy)
                'e' -> args[0] === proxy
                'r' -> { removed = true; shapes.remove(this); null }
                'w' -> { showInfoWindow(); null }
                'x' -> { properties["infoWindowShown"] = false; infoWindow = null; null }
                else -> null
            }
        }
    }

    private fun live(prefix: String) = shapes.filter { it.id.startsWith(prefix) && it.id.removePrefix(prefix).all(Char::isDigit) }

    private fun shapeOf(id: String) = shapes.firstOrNull { it.id == id }

    private fun add(prefix: String, table: Map<String, Pair<Char, String>>, properties: HashMap<String, Any?>): Any {
        val type = when (prefix) {
            "m" -> zzah::class.java
            "pg" -> zzam::class.java
            "pl" -> zzap::class.java
            else -> zzl::class.java
        }
        // Shapes start without a tag; the SDK unwraps whatever the tag getter hands back.
        val shape = Shape(prefix + nextId++, table, properties)
        shape.proxy = GoogleMapsStandIn.proxy(type) { _, name, args -> shape.handle(name, args) }
        shapes.add(shape)
        return shape.proxy
    }

    private fun markerProperties(o: MarkerOptions) = hashMapOf<String, Any?>(
        "position" to o.position, "title" to o.title, "snippet" to o.snippet, "icon" to o.icon?.zza(),
        "alpha" to o.alpha, "rotation" to o.rotation, "zIndex" to o.zIndex, "visible" to o.isVisible,
        "draggable" to o.isDraggable, "flat" to o.isFlat, "infoWindowShown" to false,
    )

    private fun polygonProperties(o: PolygonOptions) = hashMapOf<String, Any?>(
        "points" to ArrayList(o.points), "holes" to ArrayList(o.holes), "fillColor" to o.fillColor,
        "strokeColor" to o.strokeColor, "strokeWidth" to o.strokeWidth, "zIndex" to o.zIndex, "visible" to o.isVisible,
        "clickable" to o.isClickable, "geodesic" to o.isGeodesic, "jointType" to o.strokeJointType, "pattern" to o.strokePattern,
    )

    private fun polylineProperties(o: PolylineOptions) = hashMapOf<String, Any?>(
        "points" to ArrayList(o.points), "color" to o.color, "width" to o.width, "zIndex" to o.zIndex, "visible" to o.isVisible,
        "clickable" to o.isClickable, "geodesic" to o.isGeodesic, "jointType" to o.jointType, "pattern" to o.pattern,
        "startCap" to o.startCap, "endCap" to o.endCap, "spans" to emptyList<Any>(),
    )

    private fun circleProperties(o: CircleOptions) = hashMapOf<String, Any?>(
        "center" to o.center, "radius" to o.radius, "strokeWidth" to o.strokeWidth, "strokeColor" to o.strokeColor,
        "fillColor" to o.fillColor, "zIndex" to o.zIndex, "visible" to o.isVisible, "clickable" to o.isClickable,
        "pattern" to o.strokePattern,
    )

    companion object {
        const val MIN_ZOOM = 2f

        private val EMPTY_TAG: IObjectWrapper = ObjectWrapper.wrap<Any>(Unit).let { wrapper ->
            ObjectWrapper::class.java.getDeclaredField("zza").apply { isAccessible = true }.set(wrapper, null)
            wrapper
        }
        const val MAX_ZOOM = 21f

        // GoogleMap.OnCameraMoveStartedListener reasons
        const val REASON_GESTURE = 1
        const val REASON_API_ANIMATION = 2
        const val REASON_DEVELOPER_ANIMATION = 3

        private val LISTENER_KEYS = mapOf(
            "setOnMarkerClickListener" to "marker", "setOnPolygonClickListener" to "polygon",
            "setOnPolylineClickListener" to "polyline", "setOnCircleClickListener" to "circle",
            "setOnMapClickListener" to "click", "setOnCameraIdleListener" to "idle",
            "setOnCameraMoveStartedListener" to "moveStarted", "setInfoWindowAdapter" to "infoWindowAdapter",
        )

        // The obfuscated methods of the SDK's shape delegates, as Marker, Polygon, Polyline and
        // Circle call them: g = get, s = set, i = id, h = hash, e = equals, r = remove,
        // w = show info window, x = hide it.
        private val MARKER = mapOf(
            "zzj" to ('g' to "position"), "zzi" to ('g' to "tag"), "zzk" to ('i' to ""), "zzl" to ('g' to "snippet"),
            "zzm" to ('g' to "title"), "zzE" to ('e' to ""), "zzF" to ('g' to "draggable"), "zzG" to ('g' to "flat"),
            "zzH" to ('g' to "infoWindowShown"), "zzI" to ('g' to "visible"), "zzd" to ('g' to "alpha"),
            "zze" to ('g' to "rotation"), "zzf" to ('g' to "zIndex"), "zzg" to ('h' to ""), "zzn" to ('x' to ""),
            "zzo" to ('r' to ""), "zzp" to ('s' to "alpha"), "zzq" to ('s' to "anchor"), "zzr" to ('s' to "draggable"),
            "zzs" to ('s' to "flat"), "zzt" to ('s' to "icon"), "zzv" to ('s' to "infoWindowAnchor"),
            "zzw" to ('s' to "position"), "zzx" to ('s' to "rotation"), "zzy" to ('s' to "snippet"), "zzz" to ('s' to "tag"),
            "zzA" to ('s' to "title"), "zzB" to ('s' to "visible"), "zzC" to ('s' to "zIndex"), "zzD" to ('w' to ""),
        )
        private val POLYGON = mapOf(
            "zzj" to ('g' to "tag"), "zzk" to ('i' to ""), "zzB" to ('e' to ""), "zzC" to ('g' to "clickable"),
            "zzD" to ('g' to "geodesic"), "zzE" to ('g' to "visible"), "zzd" to ('g' to "strokeWidth"), "zze" to ('g' to "zIndex"),
            "zzf" to ('g' to "fillColor"), "zzg" to ('g' to "strokeColor"), "zzh" to ('g' to "jointType"), "zzi" to ('h' to ""),
            "zzm" to ('g' to "points"), "zzn" to ('g' to "pattern"), "zzl" to ('g' to "holes"), "zzo" to ('r' to ""),
            "zzp" to ('s' to "clickable"), "zzq" to ('s' to "fillColor"), "zzr" to ('s' to "geodesic"), "zzs" to ('s' to "holes"),
            "zzt" to ('s' to "points"), "zzu" to ('s' to "strokeColor"), "zzv" to ('s' to "jointType"), "zzw" to ('s' to "pattern"),
            "zzx" to ('s' to "strokeWidth"), "zzy" to ('s' to "tag"), "zzz" to ('s' to "visible"), "zzA" to ('s' to "zIndex"),
        )
        private val POLYLINE = mapOf(
            "zzj" to ('g' to "endCap"), "zzk" to ('g' to "startCap"), "zzi" to ('g' to "tag"), "zzl" to ('i' to ""),
            "zzD" to ('e' to ""), "zzE" to ('g' to "clickable"), "zzF" to ('g' to "geodesic"), "zzG" to ('g' to "visible"),
            "zzd" to ('g' to "width"), "zze" to ('g' to "zIndex"), "zzf" to ('g' to "color"), "zzg" to ('g' to "jointType"),
            "zzh" to ('h' to ""), "zzn" to ('g' to "points"), "zzm" to ('g' to "pattern"), "zzo" to ('g' to "spans"),
            "zzp" to ('r' to ""), "zzq" to ('s' to "clickable"), "zzr" to ('s' to "color"), "zzs" to ('s' to "endCap"),
            "zzt" to ('s' to "geodesic"), "zzu" to ('s' to "jointType"), "zzv" to ('s' to "pattern"), "zzw" to ('s' to "points"),
            "zzx" to ('s' to "spans"), "zzy" to ('s' to "startCap"), "zzz" to ('s' to "tag"), "zzA" to ('s' to "visible"),
            "zzB" to ('s' to "width"), "zzC" to ('s' to "zIndex"),
        )
        private val CIRCLE = mapOf(
            "zzk" to ('g' to "center"), "zzj" to ('g' to "tag"), "zzl" to ('i' to ""), "zzz" to ('g' to "clickable"),
            "zzA" to ('g' to "visible"), "zzd" to ('g' to "radius"), "zzy" to ('e' to ""), "zzi" to ('h' to ""),
            "zze" to ('g' to "strokeWidth"), "zzf" to ('g' to "zIndex"), "zzg" to ('g' to "fillColor"),
            "zzh" to ('g' to "strokeColor"), "zzm" to ('g' to "pattern"), "zzn" to ('r' to ""), "zzo" to ('s' to "center"),
            "zzp" to ('s' to "clickable"), "zzq" to ('s' to "fillColor"), "zzr" to ('s' to "radius"),
            "zzs" to ('s' to "strokeColor"), "zzt" to ('s' to "pattern"), "zzu" to ('s' to "strokeWidth"),
            "zzv" to ('s' to "tag"), "zzw" to ('s' to "visible"), "zzx" to ('s' to "zIndex"),
        )
    }
}
