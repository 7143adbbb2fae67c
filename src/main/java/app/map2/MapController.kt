package app.map2

import E9.I_2
import Wa.g_2
import Wa.j_2
import Wa.m_2
import Wa.n_2
import Wa.t_2
import android.content.Context
import android.graphics.PointF
import android.os.Bundle
import android.view.LayoutInflater
import androidx.fragment.app.Fragment
import app.actions.ClusterAction
import app.misc.ErrorMessage
import app.actions.FallbackAction
import app.clicks.ParkingSelectAction
import app.geo.Bounds
import app.geo.GeoPoint
import app.geo.ZoneSet
import app.infowindow.InfoWindowHelper
import app.map.MapDisplay
import app.parking.ParkingArea2
import app.selection.VehicleSelectAction
import app.selection.ZoneSelectAction
import app.zones.ZoneLayerHelper
import com.miroza.android.R
import com.miroza.android.map.MapFragment
import com.miroza.android.map.model.Vehicle
import com.miroza.android.region.model.Point
import com.miroza.android.region.model.Zone
import com.google.gson.JsonObject
import com.mapbox.geojson.Feature
import com.mapbox.geojson.FeatureCollection
import com.mapbox.geojson.Polygon
import com.mapbox.mapboxsdk.camera.CameraPosition
import com.mapbox.mapboxsdk.geometry.LatLng
import com.mapbox.mapboxsdk.geometry.LatLngBounds
import com.mapbox.mapboxsdk.geometry.VisibleRegion
import com.mapbox.mapboxsdk.maps.MapView
import com.mapbox.mapboxsdk.maps.MapboxMapOptions
import com.mapbox.mapboxsdk.maps.u_2
import com.mapbox.mapboxsdk.maps.w_2
import com.mapbox.mapboxsdk.maps.x_2
import com.mapbox.mapboxsdk.maps.y_2
import com.mapbox.mapboxsdk.maps.z_2
import com.mapbox.mapboxsdk.style.layers.FillLayer
import com.mapbox.mapboxsdk.style.layers.LineLayer
import com.mapbox.mapboxsdk.style.sources.GeoJsonOptions
import com.mapbox.mapboxsdk.style.sources.GeoJsonSource
import com.mapbox.mapboxsdk.utils.BitmapUtils
import com.mapbox.mapboxsdk.utils.ColorUtils
import io.realm.W_2

/**
 * MapController
 *
 * Mapbox implementation of [MapDisplay]: draws zones, vehicles, parking areas,
 * routes and isochrone circles, and dispatches map clicks to the layer helpers.
 */
class MapController : MapDisplay, w_2, u_2.j_2, u_2.b_2, u_2.e_2 {

    lateinit var mapFragment: z_2
    lateinit var map: u_2
    lateinit var loadedStyle: y_2
    var host: MapFragment? = null

    val zoneLayers = ZoneLayerHelper()
    val infoWindow = InfoWindowHelper()
    val vehicleLayers = VehicleLayers()
    val parkingLayers = ParkingLayers()

    // Core Managers
    var itineraryManager: m_2? = null
    var vehicleSymbolManager: t_2? = null
    var isochroneCircleManager: Wa.f_2? = null

    lateinit var context: Context

    /**
     * Initializes the Mapbox reference.
     */
    override fun attachToMap(mapFragment: MapFragment) {
        this.host = mapFragment

        // Wait for the map if the fragment has not created it yet
        val mapboxMap = this.mapFragment.o0
        if (mapboxMap == null) {
            this.mapFragment.m0.add(this)
        } else {
            n(mapboxMap)
        }
    }

    override fun n(mapboxMap: u_2) {
        this.map = mapboxMap
        // Style-dependent members such as loadedStyle are only usable after this listener reports
        // the style, so the show methods must not run before it.
        mapboxMap.k(StyleLoadedListener(this))
    }

    override fun isMapReady(): Boolean = false

    fun getMapView(): MapView? = (mapFragment as Fragment).T as? MapView

    override fun moveCamera(latLng: GeoPoint, zoom: Float?) {
        val target = latLng.toLatLng()
        // A value of -1.0 leaves that camera property unchanged, so a null zoom keeps the current
        // zoom.
        val zoomLevel = zoom?.toDouble() ?: -1.0
        val cameraPosition = CameraPosition(target, zoomLevel, -1.0, -1.0, null)
        map.b(com.mapbox.mapboxsdk.camera.a_2.a(cameraPosition), 400, null)
    }

    override fun getCurrentLocation(): GeoPoint? {
        val target = map.d.d().target
        return if (target != null) GeoPoint(target.c(), target.f()) else null
    }

    override fun getZoomLevel(): Float = map.d.d().zoom.toFloat()

    override fun isZoomAbove(threshold: Float): Boolean = getZoomLevel() > threshold

    override fun isZoomBelow(threshold: Float): Boolean = getZoomLevel() < threshold

    override fun showVehicleList(context: Context, vehicles: List<Vehicle>, selectedVehicleId: String) {
        val style = loadedStyle

        // Register the selected vehicle icon once
        if (style.g("current_vehicle_icon") == null) {
            val resources = context.resources
            val bitmap = BitmapUtils.getBitmapFromDrawable(
                resources.getDrawable(R.drawable.ic_current_vehicle_pin_pink_36dp, context.theme)
            )
            if (bitmap != null) loadedStyle.a("current_vehicle_icon", bitmap)
        }

        val mapView = getMapView() ?: return
        if (vehicleSymbolManager == null) {
            vehicleSymbolManager = t_2(mapView, map, loadedStyle)
        }

        vehicles.forEach { vehicle ->
            val option = Wa.u_2(10).apply {
                val latLng = vehicle.getPosition().toLatLng()
                this.d = com.mapbox.geojson.Point.fromLngLat(latLng.f(), latLng.c())
                this.e = "current_vehicle_icon"
            }
            vehicleSymbolManager?.a(option)
        }
    }

    override fun showVehicleMarkers(vehicles: List<Vehicle>, useCluster: Boolean, maxZoom: Int?) {
        val layers = vehicleLayers
        val source = layers.vehicleSource
        val points = vehicles.map { v ->
            val point = com.mapbox.geojson.Point.fromLngLat(v.getLongitude(), v.getLatitude())
            val props = JsonObject().apply {
                addProperty("type", v.getType())
                addProperty("batteryPercent", v.batteryPercent)
            }
            Feature.fromGeometry(point, props, source.featureId(v))
        }

        for (item in vehicles) {
            // Features carry only their id, so clicked features are mapped back to vehicles
            // through itemsById; entries are overwritten by id and never removed here.
            source.itemsById[source.featureId(item)] = item
        }
        source.featureCollection = FeatureCollection.fromFeatures(points)

        val sourceProps = GeoJsonOptions().apply {
            put("cluster", true)
            put("clusterMaxZoom", 17)
            put("clusterRadius", 30)
        }
        source.addToStyle(loadedStyle, sourceProps)
        val context = this.context

        // Vehicle pin layers by type and battery level
        if (loadedStyle.i("vehicles-source") != null) {
            layers.addVehicleLayer(loadedStyle, context, R.drawable.ic_pin_scooter_low, "SCOOTER", 0.0, 0.25)
            layers.addVehicleLayer(loadedStyle, context, R.drawable.ic_pin_scooter_medium, "SCOOTER", 0.25, 0.6)
            layers.addVehicleLayer(loadedStyle, context, R.drawable.ic_pin_scooter_high, "SCOOTER", 0.6, 1.0)

            layers.addVehicleLayer(loadedStyle, context, R.drawable.ic_pin_bike_low, "BIKE", 0.0, 0.25)
            layers.addVehicleLayer(loadedStyle, context, R.drawable.ic_pin_bike_medium, "BIKE", 0.25, 0.6)
            layers.addVehicleLayer(loadedStyle, context, R.drawable.ic_pin_bike_high, "BIKE", 0.6, 1.0)
        }

        val clusterBg = R.drawable.map_cluster_background
        val bitmap = BitmapUtils.getBitmapFromDrawable(context.resources.getDrawable(clusterBg, context.theme))
        bitmap?.let { loadedStyle.a("cluster-icon-", it) }

        // Cluster layers cover point counts 5 to 10, 10 to 20, 20 to 50 and 50 to 200; the same
        // edge sharing applies between neighbouring bands.
        layers.addClusterLayer(loadedStyle, 5, 10)
        layers.addClusterLayer(loadedStyle, 10, 20)
        layers.addClusterLayer(loadedStyle, 20, 50)
        layers.addClusterLayer(loadedStyle, 50, 200)
    }

    override fun updateMarkerCluster(points: W_2<Point>, geofenceColor: Int, serviceAreaColor: Int) {
        val polyPoints = points.map { it.mapboxPoint() }
        val polygon = Polygon.fromLngLats(listOf(polyPoints))

        // The old source is removed before a new one is added so the polygon replaces rather than
        // duplicates the service area.
        loadedStyle.m()
        loadedStyle.e(GeoJsonSource(polygon))

        // A color of -1 or lower skips that layer; both branches use the same layer id, so when
        // both colors are set the fill replaces the line.
        if (serviceAreaColor > -1) {
            loadedStyle.l("service-area-layer")
            loadedStyle.b(LineLayer("service-area-layer", "service-area-source").apply {
                d(
                    Ya.b_2("line-color", ColorUtils.colorToRgbaString(serviceAreaColor)),
                    Ya.b_2("line-width", 5f),
                    Ya.a_2("line-cap", "round"),
                    Ya.a_2("line-join", "round")
                )
            })
        }
        if (geofenceColor > -1) {
            loadedStyle.l("service-area-layer")
            loadedStyle.b(FillLayer("service-area-layer", "service-area-source").apply {
                d(Ya.b_2("fill-color", ColorUtils.colorToRgbaString(geofenceColor)))
            })
        }
    }

    override fun showZone(zone: Zone) {
        zoneLayers.addZone(zone, loadedStyle)
        zoneLayers.addZoneLayers(zone, loadedStyle)
        infoWindow.addZoneMarkers(zone, loadedStyle)
        InfoWindowHelper.addMarkerLayer(loadedStyle)
    }

    override fun showTrips(parkingAreas: List<ParkingArea2>) {
        val helper = parkingLayers
        helper.setParkingAreas(parkingAreas)
        helper.parkingSource.addToStyle(loadedStyle, null)
        ParkingLayers.addLayers(loadedStyle, context)
    }

    override fun drawPath(context: Context, origin: GeoPoint, destination: GeoPoint) {
        val mapView = getMapView() ?: return
        // The previous route manager is cleared before a new one is made, so only one path is
        // shown at a time.
        itineraryManager?.b()

        val manager = m_2(mapView, map, loadedStyle)
        itineraryManager = manager

        manager.i()

        val dashValue = Ya.b_2("line-dasharray", arrayOf(0.5f, 2.5f))
        // The dash pattern is stored on the manager and set on its layer, so it applies to the
        // existing layer and is kept for later updates.
        manager.d["line-dasharray"] = dashValue
        (manager.i as LineLayer).d(dashValue)

        val option = n_2(10).apply {
            q1(listOf(origin.toLatLng(), destination.toLatLng()))
            f = "#4A90E2"
            t = 4f
            e = "round"
        }

        manager.a(option)
    }

    override fun clearMarkers() {
        isochroneCircleManager?.b()
    }

    override fun clearSelection() {
        // Clear the selected vehicle icons
        vehicleSymbolManager?.b()
    }

    override fun resetCamera() {
    }

    override fun resetBoundsCamera() {}

    override fun showMarkerInfo(context: Context, position: GeoPoint?, zoom: Float?, inflater: LayoutInflater, forceZoom: Boolean) {
        this.context = context
        val locationComponent = map.j
        // The location component needs a fully loaded style, so activation fails early with this
        // message otherwise.
        if (!loadedStyle.f) {
            throw IllegalArgumentException(
                "Style in LocationComponentActivationOptions isn't fully loaded. Wait for the map to fully load before passing the Style object to LocationComponentActivationOptions."
            )
        }
        locationComponent.b(I_2(context, loadedStyle))

        if (forceZoom) {
            // Failures while enabling location tracking are swallowed so the rest of the map setup
            // still runs.
            try {
                locationComponent.c()
                locationComponent.o = true
                locationComponent.d()
                locationComponent.j.l = true
            } catch (e: Exception) {
                // ignored
            } catch (e: IncompatibleClassChangeError) {
                // ignored
            }
        }

        locationComponent.g(24)
        locationComponent.h(4)

        if (position != null && position.isValid()) {
            moveCamera(position, zoom)
        }

        // This controller registers itself for camera idle, camera move and map click events, so
        // showMarkerInfo should run only once per map to avoid duplicate callbacks.
        map.e.t.add(this)
        map.e.d.add(this)
        map.a(this)

        map.b.apply {
            k = false
            p = true
            q = true
            l = false
        }

        infoWindow.view = inflater.inflate(R.layout.map_info_window, null)
    }

    override fun createInfoFragment(context: Context): Fragment {
        // The fragment is created only once; later calls return the same instance with its initial
        // camera options.
        if (!::mapFragment.isInitialized) {
            val options = MapboxMapOptions.b(context, null)
            options.a = CameraPosition(LatLng(-39.0400, 174.2320), 5.2, -1.0, -1.0, null)
            val fragment = z_2()
            val bundle = Bundle()
            bundle.putParcelable("MapboxMapOptions", options)
            fragment.K0(bundle)
            mapFragment = fragment
        }
        return mapFragment
    }

    override fun showInfoWindow(context: Context, position: GeoPoint, radius: Int) {
        val mapView = getMapView() ?: return

        if (isochroneCircleManager == null) {
            isochroneCircleManager = Wa.f_2(
                mapView,
                map,
                loadedStyle,
                Wa.e_2(),
                j_2.a(mapView, map)
            )
        }

        val manager = isochroneCircleManager ?: return
        // Existing circles are removed first, so only one circle is shown at a time.
        manager.b()

        val position2 = position.toLatLng()
        val circle = g_2(10).apply {
            d = com.mapbox.geojson.Point.fromLngLat(position2.f(), position2.c())
            f = "#FF206E"
            t = 0.3f
            v = "#FF206E"
            u = 1.0f
            e = radius.toFloat()
        }

        manager.a(circle)
    }

    override fun showRoute(bounds: Bounds) {
        val latLngBounds = LatLngBounds.b(bounds.north, bounds.east, bounds.south, bounds.west)
        // Each side of the bounds is pushed outward by 0.001 degrees before fitting, so points
        // exactly on the edge stay inside the 20 pixel padding.
        val bBounds = LatLngBounds.b(
            latLngBounds.c() + 0.001,
            latLngBounds.g() + 0.001,
            latLngBounds.f() - 0.001,
            latLngBounds.h() - 0.001
        )
        map.b(com.mapbox.mapboxsdk.camera.a_2.a_3(bBounds, 20, 20, 20, 20), 300, null)
    }

    override fun hideVehicleSheet() {
        loadedStyle.l("service-area-layer")
    }

    override fun showLoading() {}
    override fun hideLoading() { itineraryManager?.b() }

    override fun showVehicles(context: Context, vehicles: List<GeoPoint>) {
    }

    override fun getSelectedRoute(): Bounds? {
        val projection = map.c
        val view = projection.b
        val w = view.width.toFloat()
        val h = view.height.toFloat()
        val pl = 0f
        val pt = 0f
        val pr = 0f
        val pb = 0f

        // With all padding at zero, the center is the view midpoint; e.g. a 1080x1920 view gives
        // PointF(540, 960).
        val center = projection.b(PointF(pl + (w - pl - pr) / 2f, pt + (h - pt - pb) / 2f))
        val nw = projection.b(PointF(pl, pt)) // top-left
        val ne = projection.b(PointF(w - pr, pt)) // top-right
        val se = projection.b(PointF(w - pr, h - pb)) // bottom-right
        val sw = projection.b(PointF(pl, h - pb)) // bottom-left
        val corners = arrayListOf(ne, se, sw, nw)

        // North starts at the lowest and south at the highest latitude, so the first corner always
        // replaces both.
        var north = -90.0
        var south = 90.0
        var westDistance = 0.0
        var eastDistance = 0.0
        var east = 0.0
        var west = 0.0

        // Find the corners lying farthest east and west of the center, and the latitude range
        for (corner in corners) {
            val centerLon = x_2.a(center.f())
            val cornerLon = x_2.a(corner.f())
            val centerLat = x_2.a(center.c())
            val cornerLat = x_2.a(corner.c())
            val deltaLon = cornerLon - centerLon
            // This is the initial great-circle bearing from the center to the corner in radians; a
            // non-negative result puts the corner east of the center, a negative one puts it west.
            val bearingY = Math.cos(cornerLat) * Math.sin(deltaLon)
            val bearingX = Math.sin(cornerLat) * Math.cos(centerLat) -
                Math.cos(deltaLon) * (Math.cos(cornerLat) * Math.sin(centerLat))
            val bearing = Math.atan2(bearingY, bearingX) % (2 * Math.PI) * 180.0 / Math.PI

            if (bearing >= 0.0) {
                val cornerLng = corner.f()
                val centerLng = center.f()
                var distance = Math.abs(cornerLng - centerLng)
                // A corner counted as east but lying at a smaller longitude sits across the
                // antimeridian, so the distance wraps; e.g. center 179.0 and corner -179.0 give
                // 360 - 358 = 2 degrees.
                if (!(cornerLng > centerLng)) distance = 360.0 - distance
                if (distance > eastDistance) {
                    east = corner.f()
                    eastDistance = distance
                }
            } else {
                val centerLng = center.f()
                val cornerLng = corner.f()
                var distance = Math.abs(centerLng - cornerLng)
                // Same wrap for the west side: center -179.0 and corner 179.0 give 360 - 358 = 2
                // degrees.
                if (!(centerLng > cornerLng)) distance = 360.0 - distance
                if (distance > westDistance) {
                    west = corner.f()
                    westDistance = distance
                }
            }

            if (north < corner.c()) north = corner.c()
            if (south > corner.c()) south = corner.c()
        }

        // When east is less than west the region spans the antimeridian, so 360 is added to east
        // to keep east above west in the bounds.
        val visibleRegion = if (east < west) {
            VisibleRegion(nw, ne, sw, se, LatLngBounds.b(north, east + 360.0, south, west))
        } else {
            VisibleRegion(nw, ne, sw, se, LatLngBounds.b(north, east, south, west))
        }

        val b = visibleRegion.e
        return if (b != null) {
            Bounds(
                b.c(),
                b.g(),
                b.f(),
                b.h()
            )
        } else null
    }

    override fun setPadding(top: Int, bottom: Int) {
        if (::map.isInitialized) {
            // Only the padding is set here; null target and -1.0 values leave position, zoom,
            // bearing and tilt unchanged.
            val update = com.mapbox.mapboxsdk.camera.a_2.a(
                CameraPosition(null, -1.0, -1.0, -1.0, doubleArrayOf(0.0, top.toDouble(), 0.0, bottom.toDouble()))
            )
            map.g()
            map.d.i(map, update, null)
        }
    }

    override fun animateToVehicle(latLng: GeoPoint, zoom: Float?, onFinished: Function0<Unit>) {
        val target = latLng.toLatLng()
        val zoomLevel = zoom?.toDouble() ?: -1.0
        val cameraPosition = CameraPosition(target, zoomLevel, -1.0, -1.0, null)
        map.b(com.mapbox.mapboxsdk.camera.a_2.a(cameraPosition), 400, FinishCallback(onFinished))
    }

    // Invokes the callback when the camera animation finishes or is cancelled
    private class FinishCallback(private val callback: () -> Unit) : u_2.a_2 {
        override fun a() = callback()
        override fun onCancel() = callback()
    }

    override fun a() {
        host?.onMapIdle()
    }

    override fun c(id: Int) {
        host?.onMapMoveStarted(id)
    }

    override fun onZonesChanged(oldZones: ZoneSet, newZones: ZoneSet) {}

    override fun l(point: LatLng): Boolean {
        val screenPoint = map.c.f(point)

        // Clusters: the result does not stop the click handling
        val vehicleSource = vehicleLayers.vehicleSource
        vehicleSource.handleClick(
            map, screenPoint, vehicleLayers.clusterLayerIds.toTypedArray(), ErrorMessage(12), ClusterAction(this, 7)
        )

        // Vehicles
        if (vehicleSource.handleClick(
                map, screenPoint, vehicleLayers.vehicleLayerIds.toTypedArray(), VehicleSelectAction(this, 6), FallbackAction(9)
            )
        ) return true

        // Zones
        if (zoneLayers.zoneSource.handleClick(
                map, screenPoint, zoneLayers.zoneLayerIds, ZoneSelectAction(this, 13), FallbackAction(9)
            )
        ) return true

        // Nothing selected so far: reset the info window
        infoWindow.clear()
        infoWindow.refresh(loadedStyle)
        host?.onNothingSelected()

        // Parking areas
        return parkingLayers.parkingSource.handleClick(
            map, screenPoint, parkingLayers.parkingLayerIds.toTypedArray(), ParkingSelectAction(this, 6), FallbackAction(9)
        )
    }
}
