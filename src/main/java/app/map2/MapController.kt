/*
 * Connects a Mapbox map fragment to the app's MapDisplay interface and draws vehicles, clusters,
 * zones, a service-area polygon, parking areas, a dashed path and a single circle onto the loaded
 * style. The flow is: createInfoFragment builds or reuses the SupportMapFragment, attachToMap
 * requests the map asynchronously, onMapReady stores it and loads the streets style, and
 * showMarkerInfo activates the location component and registers this object as click and camera
 * listener. Most methods read the lateinit map, loadedStyle and context without checks, so they
 * depend on that order. Map clicks are hit-tested against cluster, vehicle, zone and parking
 * layers in turn, each through a handleClick that receives a select action and a fallback action.
 */
package app.map2

import com.mapbox.mapboxsdk.location.LocationComponentActivationOptions
import com.mapbox.mapboxsdk.plugins.annotation.CircleManager
import com.mapbox.mapboxsdk.plugins.annotation.CircleOptions
import com.mapbox.mapboxsdk.plugins.annotation.LineManager
import com.mapbox.mapboxsdk.plugins.annotation.LineOptions
import com.mapbox.mapboxsdk.plugins.annotation.SymbolManager
import com.mapbox.mapboxsdk.plugins.annotation.SymbolOptions
import com.mapbox.mapboxsdk.camera.CameraUpdateFactory
import com.mapbox.mapboxsdk.maps.MapboxMap
import com.mapbox.mapboxsdk.maps.OnMapReadyCallback
import com.mapbox.mapboxsdk.maps.Style
import com.mapbox.mapboxsdk.maps.SupportMapFragment
import com.mapbox.mapboxsdk.style.layers.LayoutPropertyValue
import com.mapbox.mapboxsdk.style.layers.PaintPropertyValue
import android.content.Context
import android.graphics.PointF
import android.os.Bundle
import android.view.LayoutInflater
import androidx.fragment.app.Fragment
import app.actions.ClusterAction
import app.actions.FallbackAction
import app.clicks.ParkingSelectAction
import mapgeo.LatLngBounds as Bounds
import mapgeo.LatLng as GeoPoint
import mapgeo.ClusteredVehicle
import app.infowindow.InfoWindowHelper
import app.mapsource.ZoneQueryEngine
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
import com.mapbox.mapboxsdk.style.layers.FillLayer
import com.mapbox.mapboxsdk.style.layers.LineLayer
import com.mapbox.mapboxsdk.style.sources.GeoJsonOptions
import com.mapbox.mapboxsdk.style.sources.GeoJsonSource
import com.mapbox.mapboxsdk.utils.BitmapUtils
import com.mapbox.mapboxsdk.utils.ColorUtils
import io.realm.RealmList

/**
 * MapController
 *
 * Mapbox implementation of [MapDisplay]: draws zones, vehicles, parking areas,
 * routes and isochrone circles, and dispatches map clicks to the layer helpers.
 */
class MapController : MapDisplay, OnMapReadyCallback, MapboxMap.OnMapClickListener, MapboxMap.OnCameraIdleListener,
    MapboxMap.OnCameraMoveStartedListener {

    /**
     * Assigned only by createInfoFragment; attachToMap and getMapView read it, so calling them
     * before createInfoFragment throws UninitializedPropertyAccessException.
     */
    lateinit var mapFragment: SupportMapFragment
    /**
     * Assigned in onMapReady; only setPadding checks isInitialized, and every other method that
     * reads it assumes the map is ready.
     */
    lateinit var map: MapboxMap
    /**
     * This class never assigns it, yet the drawing methods and showMarkerInfo read it without a
     * check, so they throw until it has been set.
     */
    lateinit var loadedStyle: Style
    /**
     * Receives camera-idle, move-started and nothing-selected events; the null-safe calls drop
     * those events when no host is attached.
     */
    var host: MapFragment? = null

    /**
     * The four helpers hold the sources and layer ids used both for drawing and by onMapClick for
     * hit testing.
     */
    val zoneLayers = ZoneLayerHelper()
    val infoWindow = InfoWindowHelper()
    val vehicleLayers = VehicleLayers()
    val parkingLayers = ParkingLayers()

    // Core Managers
    var itineraryManager: LineManager? = null
    /**
     * Created lazily by showVehicleList and kept so clearSelection can remove every symbol it has
     * placed.
     */
    var vehicleSymbolManager: SymbolManager? = null
    /**
     * Created lazily by showInfoWindow; clearMarkers and each new showInfoWindow call delete its
     * circles.
     */
    var isochroneCircleManager: CircleManager? = null

    /**
     * Set by showMarkerInfo; showVehicleMarkers and showTrips read it, so they need showMarkerInfo
     * to have run first.
     */
    lateinit var context: Context

    /**
     * Initializes the Mapbox reference.
     */
    override fun attachToMap(mapFragment: MapFragment) {
        // Stored first so camera and click callbacks can reach the host once the map is ready.
        this.host = mapFragment

        // Wait for the map if the fragment has not created it yet
        this.mapFragment.getMapAsync(this)
    }

    /**
     * Stores the map, then loads the streets style asynchronously, handing this controller to the
     * listener that runs when the style finishes loading.
     */
    override fun onMapReady(mapboxMap: MapboxMap) {
        this.map = mapboxMap
        mapboxMap.setStyle(Style.MAPBOX_STREETS, ParkingStyleListener(this))
    }

    override fun isMapReady(): Boolean = false

    /**
     * Returns null while the fragment has no view or its view is not a MapView; callers then
     * return early without drawing.
     */
    fun getMapView(): MapView? = (mapFragment as Fragment).view as? MapView

    /**
     * A null zoom is passed to the builder as -1.0 rather than being left unset; the animation
     * lasts 400 ms and has no completion callback.
     */
    override fun moveCamera(latLng: GeoPoint, zoom: Float?) {
        val target = latLng.toMapboxLatLng()
        val zoomLevel = zoom?.toDouble() ?: -1.0
        val cameraPosition = CameraPosition.Builder().target(target).zoom(zoomLevel).build()
        map.animateCamera(CameraUpdateFactory.newCameraPosition(cameraPosition), 400, null)
    }

    /**
     * Reports the camera target, not the device location, and returns null when the camera has no
     * target.
     */
    override fun getCurrentLocation(): GeoPoint? {
        val target = map.cameraPosition.target
        return if (target != null) GeoPoint(target.latitude, target.longitude) else null
    }

    override fun getZoomLevel(): Float = map.cameraPosition.zoom.toFloat()

    /**
     * The comparisons here and in isZoomBelow are strict, so a zoom exactly equal to the threshold
     * makes both return false.
     */
    override fun isZoomAbove(threshold: Float): Boolean = getZoomLevel() > threshold

    override fun isZoomBelow(threshold: Float): Boolean = getZoomLevel() < threshold

    /**
     * Places one symbol per vehicle, all with the same icon; earlier symbols are not removed here,
     * so repeated calls add to them until clearSelection deletes all.
     */
    override fun showVehicleList(context: Context, vehicles: List<Vehicle>, selectedVehicleId: String) {
        val style = loadedStyle

        // Register the selected vehicle icon once
        if (style.getImage("current_vehicle_icon") == null) {
            val resources = context.resources
            val bitmap = BitmapUtils.getBitmapFromDrawable(
                resources.getDrawable(R.drawable.ic_current_vehicle_pin_pink_36dp, context.theme)
            )
            if (bitmap != null) loadedStyle.addImage("current_vehicle_icon", bitmap)
        }

        // The icon is already registered when this early return happens; only the symbol manager
        // creation and the symbols are skipped.
        val mapView = getMapView() ?: return
        if (vehicleSymbolManager == null) {
            vehicleSymbolManager = SymbolManager(mapView, map, loadedStyle)
        }

        // Geometry is built longitude first, as GeoJSON points require.
        vehicles.forEach { vehicle ->
            val option = SymbolOptions().apply {
                val latLng = vehicle.position.toMapboxLatLng()
                withGeometry(com.mapbox.geojson.Point.fromLngLat(latLng.longitude, latLng.latitude))
                withIconImage("current_vehicle_icon")
            }
            vehicleSymbolManager?.create(option)
        }
    }

    /**
     * Each feature carries type and batteryPercent properties, which the per-type layers filter
     * on, and an id from featureId so a clicked feature can be mapped back to its vehicle.
     */
    override fun showVehicleMarkers(vehicles: List<Vehicle>, useCluster: Boolean, maxZoom: Int?) {
        val layers = vehicleLayers
        val source = layers.vehicleSource
        val points = vehicles.map { v ->
            val point = com.mapbox.geojson.Point.fromLngLat(v.longitude, v.latitude)
            val props = JsonObject().apply {
                addProperty("type", v.type)
                addProperty("batteryPercent", v.batteryPercent)
            }
            Feature.fromGeometry(point, props, source.featureId(v))
        }

        // itemsById links feature ids to vehicles for click handling; a repeated id overwrites the
        // earlier entry, and entries from earlier calls are not removed here.
        for (item in vehicles) {
            source.itemsById[source.featureId(item)] = item
        }
        source.featureCollection = FeatureCollection.fromFeatures(points)

        // With these options, points within 30 pixels of each other merge into clusters at zoom
        // levels up to 17 and are shown individually above that.
        val sourceProps = GeoJsonOptions().apply {
            put("cluster", true)
            put("clusterMaxZoom", 17)
            put("clusterRadius", 30)
        }
        source.update(loadedStyle, sourceProps)
        val context = this.context

        // Vehicle pin layers by type and battery level
        if (loadedStyle.getSource("vehicles-source") != null) {
            // The bands split batteryPercent as a fraction of 0.0 to 1.0: for example, a scooter
            // at 0.4 falls in the 0.25 to 0.6 band and gets the medium pin; whether 0.25 or 0.6
            // themselves go to the lower or upper band is decided inside addVehicleLayer.
            layers.addVehicleLayer(loadedStyle, context, R.drawable.ic_pin_scooter_low, "SCOOTER", 0.0, 0.25)
            layers.addVehicleLayer(loadedStyle, context, R.drawable.ic_pin_scooter_medium, "SCOOTER", 0.25, 0.6)
            layers.addVehicleLayer(loadedStyle, context, R.drawable.ic_pin_scooter_high, "SCOOTER", 0.6, 1.0)

            layers.addVehicleLayer(loadedStyle, context, R.drawable.ic_pin_bike_low, "BIKE", 0.0, 0.25)
            layers.addVehicleLayer(loadedStyle, context, R.drawable.ic_pin_bike_medium, "BIKE", 0.25, 0.6)
            layers.addVehicleLayer(loadedStyle, context, R.drawable.ic_pin_bike_high, "BIKE", 0.6, 1.0)
        }

        val clusterBg = R.drawable.map_cluster_background
        val bitmap = BitmapUtils.getBitmapFromDrawable(context.resources.getDrawable(clusterBg, context.theme))
        // The cluster background image is added again on every call, replacing any image of the
        // same id.
        bitmap?.let { loadedStyle.addImage("cluster-icon-", it) }

        // Four cluster layers cover point-count ranges 5–10, 10–20, 20–50 and 50–200; how range
        // edges are treated is decided inside addClusterLayer.
        layers.addClusterLayer(loadedStyle, 5, 10)
        layers.addClusterLayer(loadedStyle, 10, 20)
        layers.addClusterLayer(loadedStyle, 20, 50)
        layers.addClusterLayer(loadedStyle, 50, 200)
    }

    override fun updateMarkerCluster(points: RealmList<Point>, geofenceColor: Int, serviceAreaColor: Int) {
        // All points form a single outer ring of the polygon, in the order given.
        val polyPoints = points.map { it.mapboxPoint() }
        val polygon = Polygon.fromLngLats(listOf(polyPoints))

        // The old source is removed before adding, because adding a source whose id already exists
        // in the style fails.
        loadedStyle.removeSource("service-area-source")
        loadedStyle.addSource(GeoJsonSource("service-area-source", polygon))

        // Each layer is drawn only when its colour argument is above -1, and its previous layer is
        // removed first for the same duplicate-id reason as the source.
        if (serviceAreaColor > -1) {
            loadedStyle.removeLayer("service-area-layer")
            loadedStyle.addLayer(LineLayer("service-area-layer", "service-area-source").apply {
                setProperties(
                    PaintPropertyValue("line-color", ColorUtils.colorToRgbaString(serviceAreaColor)),
                    PaintPropertyValue("line-width", 5f),
                    LayoutPropertyValue("line-cap", "round"),
                    LayoutPropertyValue("line-join", "round")
                )
            })
        }
        if (geofenceColor > -1) {
            loadedStyle.removeLayer("service-area-layer")
            loadedStyle.addLayer(FillLayer("service-area-layer", "service-area-source").apply {
                setProperties(PaintPropertyValue("fill-color", ColorUtils.colorToRgbaString(geofenceColor)))
            })
        }
    }

    /**
     * Source data is added before the layer that reads it, then the zone markers are added before
     * their marker layer.
     */
    override fun showZone(zone: Zone) {
        zoneLayers.addZone(zone, loadedStyle)
        zoneLayers.addZoneLayer(zone, loadedStyle)
        infoWindow.addZoneMarkers(zone, loadedStyle)
        InfoWindowHelper.addMarkerLayer(loadedStyle)
    }

    /**
     * The parking areas are pushed into the source with no extra GeoJSON options, then the layers
     * that render them are added.
     */
    override fun showTrips(parkingAreas: List<ParkingArea2>) {
        val helper = parkingLayers
        helper.setParkingAreas(parkingAreas)
        helper.parkingSource.update(loadedStyle, null)
        ParkingLayers.addParkingLayers(loadedStyle, context)
    }

    /**
     * Each call deletes the previous path's lines and replaces the manager, so at most the newest
     * path is shown as a straight dashed line between two points.
     */
    override fun drawPath(context: Context, origin: GeoPoint, destination: GeoPoint) {
        val mapView = getMapView() ?: return
        itineraryManager?.deleteAll()

        val manager = LineManager(mapView, map, loadedStyle)
        itineraryManager = manager

        manager.updateSource()

        // Dash lengths are in multiples of line width, so at width 4 this gives dashes of 2 and
        // gaps of 10.
        manager.lineDasharray = arrayOf(0.5f, 2.5f)

        val option = LineOptions().apply {
            withLatLngs(listOf(origin.toMapboxLatLng(), destination.toMapboxLatLng()))
            withLineColor("#4A90E2")
            withLineWidth(4f)
            withLineJoin("round")
        }

        manager.create(option)
    }

    /**
     * Removes only the isochrone circle; vehicle symbols and path lines stay.
     */
    override fun clearMarkers() {
        isochroneCircleManager?.deleteAll()
    }

    override fun clearSelection() {
        // Clear the selected vehicle icons
        vehicleSymbolManager?.deleteAll()
    }

    override fun resetCamera() {
    }

    override fun refreshMap() {}

    /**
     * Besides storing context for later drawing, this activates the location component, moves the
     * camera and registers the listeners, so clicks and camera events reach this class only after
     * it runs.
     */
    override fun showMarkerInfo(context: Context, position: GeoPoint?, zoom: Float?, inflater: LayoutInflater, forceZoom: Boolean) {
        this.context = context
        val locationComponent = map.locationComponent
        // Throws before activation when the style has not fully loaded, so callers must wait for
        // style loading to finish.
        if (!loadedStyle.isFullyLoaded) {
            throw IllegalArgumentException(
                "Style in LocationComponentActivationOptions isn't fully loaded. Wait for the map to fully load before passing the Style object to LocationComponentActivationOptions."
            )
        }
        locationComponent.activateLocationComponent(LocationComponentActivationOptions.builder(context, loadedStyle).build())

        // Enabling is attempted only when forceZoom is true; both exception kinds are swallowed,
        // leaving the component activated but not enabled if enabling fails.
        if (forceZoom) {
            try {
                locationComponent.isLocationComponentEnabled = true
            } catch (e: Exception) {
                // ignored
            } catch (e: IncompatibleClassChangeError) {
                // ignored
            }
        }

        locationComponent.cameraMode = 24
        locationComponent.renderMode = 4

        // The camera moves only when a position with coordinates is supplied; otherwise it stays
        // where it is.
        if (position != null && position.hasCoordinates()) {
            moveCamera(position, zoom)
        }

        map.addOnCameraIdleListener(this)
        map.addOnCameraMoveStartedListener(this)
        map.addOnMapClickListener(this)

        // With rotation and tilt gestures off, the view stays north-up and flat, which keeps the
        // screen-corner bounds in getSelectedRoute a plain rectangle.
        map.uiSettings.apply {
            isRotateGesturesEnabled = false
            isDoubleTapGesturesEnabled = true
            isQuickZoomGesturesEnabled = true
            isTiltGesturesEnabled = false
        }

        // Inflated without a parent, so the root layout parameters are not applied; the view is
        // handed to the info window helper.
        infoWindow.view = inflater.inflate(R.layout.map_info_window, null)
    }

    /**
     * Builds the fragment only once; later calls return the same fragment and ignore their context
     * argument.
     */
    override fun createInfoFragment(context: Context): Fragment {
        if (!::mapFragment.isInitialized) {
            val options = MapboxMapOptions.createFromAttributes(context, null)
            options.camera(CameraPosition.Builder().target(LatLng(-39.0400, 174.2320)).zoom(5.2).build())
            val fragment = SupportMapFragment()
            val bundle = Bundle()
            // The options travel in the fragment arguments under the key the fragment reads when
            // it creates its map, giving an initial camera at zoom 5.2.
            bundle.putParcelable("MapboxMapOptions", options)
            fragment.arguments = bundle
            mapFragment = fragment
        }
        return mapFragment
    }

    /**
     * Only one circle is shown at a time because every call deletes existing circles first; radius
     * is used as the circle radius in screen pixels, not metres.
     */
    override fun showInfoWindow(context: Context, position: GeoPoint, radius: Int) {
        val mapView = getMapView() ?: return

        if (isochroneCircleManager == null) {
            isochroneCircleManager = CircleManager(
                mapView,
                map,
                loadedStyle
            )
        }

        // Reading the property into a local gives a non-null manager for the following calls.
        val manager = isochroneCircleManager ?: return
        manager.deleteAll()

        val position2 = position.toMapboxLatLng()
        val circle = CircleOptions().apply {
            withGeometry(com.mapbox.geojson.Point.fromLngLat(position2.longitude, position2.latitude))
            withCircleColor("#FF206E")
            withCircleOpacity(0.3f)
            withCircleStrokeColor("#FF206E")
            withCircleStrokeWidth(1.0f)
            withCircleRadius(radius.toFloat())
        }

        manager.create(circle)
    }

    /**
     * The bounds are widened by 0.001 degrees on each side, so a north edge of 10.0 becomes
     * 10.001, then fitted with 20 pixels of padding in a 300 ms animation.
     */
    override fun showRoute(bounds: Bounds) {
        val latLngBounds = LatLngBounds.from(bounds.north, bounds.east, bounds.south, bounds.west)
        val bBounds = LatLngBounds.from(
            latLngBounds.latNorth + 0.001,
            latLngBounds.lonEast + 0.001,
            latLngBounds.latSouth - 0.001,
            latLngBounds.lonWest - 0.001
        )
        map.animateCamera(CameraUpdateFactory.newLatLngBounds(bBounds, 20, 20, 20, 20), 300, null)
    }

    /**
     * Removes only the service-area layer; its source stays in the style.
     */
    override fun hideVehicleSheet() {
        loadedStyle.removeLayer("service-area-layer")
    }

    override fun showLoading() {}
    /**
     * Hiding the loading state clears the drawn path lines.
     */
    override fun hideLoading() { itineraryManager?.deleteAll() }

    override fun showVehicles(context: Context, vehicles: List<GeoPoint>) {
    }

    /**
     * Computes the visible map bounds from the four screen corners; with all padding zero the
     * center is the screen midpoint.
     */
    override fun getSelectedRoute(): Bounds? {
        val projection = map.projection
        val view = getMapView() ?: return null
        val w = view.width.toFloat()
        val h = view.height.toFloat()
        val pl = 0f
        val pt = 0f
        val pr = 0f
        val pb = 0f

        val center = projection.fromScreenLocation(PointF(pl + (w - pl - pr) / 2f, pt + (h - pt - pb) / 2f))
        val nw = projection.fromScreenLocation(PointF(pl, pt)) // top-left
        val ne = projection.fromScreenLocation(PointF(w - pr, pt)) // top-right
        val se = projection.fromScreenLocation(PointF(w - pr, h - pb)) // bottom-right
        val sw = projection.fromScreenLocation(PointF(pl, h - pb)) // bottom-left
        val corners = arrayListOf(ne, se, sw, nw)

        // Starting north at -90 and south at 90 lets the first corner replace both; east or west
        // stays 0.0 when no corner falls on that side.
        var north = -90.0
        var south = 90.0
        var westDistance = 0.0
        var eastDistance = 0.0
        var east = 0.0
        var west = 0.0

        // Find the corners lying farthest east and west of the center, and the latitude range
        for (corner in corners) {
            val centerLon = Math.toRadians(center.longitude)
            val cornerLon = Math.toRadians(corner.longitude)
            val centerLat = Math.toRadians(center.latitude)
            val cornerLat = Math.toRadians(corner.latitude)
            val deltaLon = cornerLon - centerLon
            val bearingY = Math.cos(cornerLat) * Math.sin(deltaLon)
            val bearingX = Math.sin(cornerLat) * Math.cos(centerLat) -
                Math.cos(deltaLon) * (Math.cos(cornerLat) * Math.sin(centerLat))
            // atan2 gives a value in the range -π to π, which the modulo leaves unchanged, so the
            // bearing lies between -180 and 180 degrees; a non-negative bearing counts the corner
            // as east of the center, including a corner due north.
            val bearing = Math.atan2(bearingY, bearingX) % (2 * Math.PI) * 180.0 / Math.PI

            if (bearing >= 0.0) {
                val cornerLng = corner.longitude
                val centerLng = center.longitude
                var distance = Math.abs(cornerLng - centerLng)
                // When the corner is not numerically east, the gap is taken across the
                // antimeridian: center 179 and corner -179 give 358, then 360 - 358 = 2.
                if (!(cornerLng > centerLng)) distance = 360.0 - distance
                if (distance > eastDistance) {
                    east = corner.longitude
                    eastDistance = distance
                }
            } else {
                val centerLng = center.longitude
                val cornerLng = corner.longitude
                var distance = Math.abs(centerLng - cornerLng)
                if (!(centerLng > cornerLng)) distance = 360.0 - distance
                if (distance > westDistance) {
                    west = corner.longitude
                    westDistance = distance
                }
            }

            if (north < corner.latitude) north = corner.latitude
            if (south > corner.latitude) south = corner.latitude
        }

        // East below west means the view crosses the antimeridian: with east -179 and west 177,
        // east becomes 181 so the bounds stay ordered.
        val visibleRegion = if (east < west) {
            VisibleRegion(nw, ne, sw, se, LatLngBounds.from(north, east + 360.0, south, west))
        } else {
            VisibleRegion(nw, ne, sw, se, LatLngBounds.from(north, east, south, west))
        }

        // The bounds are returned in the app's north, east, south, west order.
        val b = visibleRegion.latLngBounds
        return if (b != null) {
            Bounds(
                b.latNorth,
                b.lonEast,
                b.latSouth,
                b.lonWest
            )
        } else null
    }

    /**
     * Only top and bottom padding are set, in the builder's left, top, right, bottom order; before
     * the map exists the call does nothing.
     */
    override fun setPadding(top: Int, bottom: Int) {
        if (::map.isInitialized) {
            val update = CameraUpdateFactory.newCameraPosition(
                CameraPosition.Builder().padding(doubleArrayOf(0.0, top.toDouble(), 0.0, bottom.toDouble())).build()
            )
            map.moveCamera(update)
        }
    }

    /**
     * Same camera move as moveCamera, but onFinished runs whether the animation finishes or is
     * cancelled.
     */
    override fun animateToVehicle(latLng: GeoPoint, zoom: Float?, onFinished: Function0<Unit>) {
        val target = latLng.toMapboxLatLng()
        val zoomLevel = zoom?.toDouble() ?: -1.0
        val cameraPosition = CameraPosition.Builder().target(target).zoom(zoomLevel).build()
        map.animateCamera(CameraUpdateFactory.newCameraPosition(cameraPosition), 400, FinishCallback(onFinished))
    }

    // Invokes the callback when the camera animation finishes or is cancelled
    private class FinishCallback(private val callback: () -> Unit) : MapboxMap.CancelableCallback {
        override fun onFinish() = callback()
        override fun onCancel() = callback()
    }

    override fun onCameraIdle() {
        host?.onMapIdle()
    }

    override fun onCameraMoveStarted(id: Int) {
        host?.onMapMoveStarted(id)
    }

    override fun onZonesChanged(oldZones: ClusteredVehicle?, newZones: ClusteredVehicle?) {}

    /**
     * Layers are tested in a fixed order, cluster, vehicle, zone, then parking; a true result
     * consumes the click.
     */
    override fun onMapClick(point: LatLng): Boolean {
        val screenPoint = map.projection.toScreenLocation(point)

        // Clusters: the result does not stop the click handling
        val vehicleSource = vehicleLayers.vehicleSource
        // The cluster result is ignored, so a click on a cluster also goes on to the vehicle test.
        vehicleSource.handleClick(
            map, screenPoint, vehicleLayers.clusterLayerIds.toTypedArray(), FallbackAction(12), ClusterAction(this, 7)
        )

        // Vehicles
        if (vehicleSource.handleClick(
                map, screenPoint, vehicleLayers.vehicleLayerIds.toTypedArray(), VehicleSelectAction(this, 6), FallbackAction(9)
            )
        ) return true

        // Zones
        if ((zoneLayers.source as ZoneQueryEngine).handleClick(
                map, screenPoint, zoneLayers.layers as Array<String>, ZoneSelectAction(this, 13), FallbackAction(9)
            )
        ) return true

        // Nothing selected so far: reset the info window
        infoWindow.clear()
        // The reset runs before the parking test, so the info window is cleared and the host is
        // told nothing was selected even when a parking area is then selected.
        infoWindow.refresh(loadedStyle)
        host?.onNothingSelected()

        // Parking areas
        return parkingLayers.parkingSource.handleClick(
            map, screenPoint, parkingLayers.parkingLayerIds.toTypedArray(), ParkingSelectAction(this, 6), FallbackAction(9)
        )
    }
}
