/*
 * Drives a Mapbox map view for one screen: it forwards the Android lifecycle to the MapView,
 * requests the map in onEnterMap, and in onMapReady stores the map, loads the streets style and
 * locks every gesture. Once map and loadedStyle are set, the show and draw methods add icons,
 * lines and symbols through annotation managers kept in fields, which are reused, cleared or
 * recreated on each call. Zone, parking and info-window drawing goes through helper objects that
 * share loadedStyle. onCreateView turns some gestures back on, registers the click listener and
 * can enable the location component. Clicks clear the info window and pass the screen point to the
 * zone source's query, and onViewDestroyed and onExitMap clear the trip drawing.
 */
package app.map2

import android.view.View
import android.content.Context
import android.os.Bundle
import android.view.LayoutInflater
import com.mapbox.mapboxsdk.plugins.annotation.LineManager
import com.mapbox.mapboxsdk.plugins.annotation.LineOptions
import com.mapbox.mapboxsdk.plugins.annotation.SymbolManager
import com.mapbox.mapboxsdk.plugins.annotation.SymbolOptions
import com.mapbox.mapboxsdk.camera.CameraUpdateFactory
import com.mapbox.mapboxsdk.location.LocationComponentActivationOptions
import app.mapsource.ZoneQueryEngine
import app.map.MapView2
import com.miroza.android.map.model.Vehicle
import com.miroza.android.region.model.Zone
import com.google.firebase.crashlytics.FirebaseCrashlytics
import com.mapbox.geojson.Point
import com.mapbox.mapboxsdk.Mapbox
import com.mapbox.mapboxsdk.geometry.LatLng
import com.mapbox.mapboxsdk.geometry.LatLngBounds
import com.mapbox.mapboxsdk.maps.MapView
import com.mapbox.mapboxsdk.maps.MapboxMap
import com.mapbox.mapboxsdk.maps.OnMapReadyCallback
import com.mapbox.mapboxsdk.maps.Style
import com.mapbox.mapboxsdk.style.layers.LineLayer
import com.mapbox.mapboxsdk.style.layers.SymbolLayer
import com.mapbox.mapboxsdk.utils.BitmapUtils
import mapgeo.LatLngBounds as Bounds
import mapgeo.LatLng as GeoPoint
import app.infowindow.InfoWindowHelper
import io.realm.RealmList
import app.parking.ParkingArea2
import app.selection.ZoneSelectAction
import app.resources.DrawableRes
import app.resources.LayoutIds
import app.actions.FallbackAction
import app.zones.ZoneLayerHelper
import kotlin.math.min

class MapScreenPresenter(val mapView: MapView, val listener: MapView2.Callback) : MapView2, OnMapReadyCallback,
    MapboxMap.OnMapClickListener {

    /**
     * Set only in onMapReady. Because it is lateinit, any method that reads it before then throws
     * UninitializedPropertyAccessException.
     */
    lateinit var map: MapboxMap
    /**
     * Shared by every drawing method for images, sources and layers, so it must be assigned before
     * any of them runs.
     */
    lateinit var loadedStyle: Style
    val vehicleMarkers: ParkingLayers = ParkingLayers()
    val zoneLayers: ZoneLayerHelper = ZoneLayerHelper()
    val infoWindow: InfoWindowHelper = InfoWindowHelper()

    /**
     * The managers below are created the first time they are needed. drawTrip reuses its managers
     * and clears them, showPoints destroys and replaces its manager, and showServiceArea replaces
     * its manager without cleanup.
     */
    var itineraryManager: LineManager? = null
    var tripItineraryManager: LineManager? = null
    var tripSymbolManager: SymbolManager? = null
    var serviceAreaManager: LineManager? = null
    private var vehicleSymbolManager: SymbolManager? = null


    override fun onResume() {
        mapView.onResume()
    }

    override fun onPause() {
        mapView.onPause()
    }

    override fun onStart() {
        mapView.onStart()
    }

    override fun onStop() {
        mapView.onStop()
    }

    override fun onDestroy() {
        mapView.onDestroy()
    }

    override fun onSaveState(bundle: Bundle?) {
        // A null bundle is skipped, so nothing is saved in that case.
        bundle?.let { mapView.onSaveInstanceState(it) }
    }

    override fun onViewDestroyed() {
        // Only deletes the annotations. The managers stay assigned, so the next drawTrip reuses
        // them instead of building new ones.
        tripSymbolManager?.deleteAll()
        tripItineraryManager?.deleteAll()
    }

    override fun showZone(zone: Zone) {
        zoneLayers.addZone(zone, loadedStyle)
        zoneLayers.addZoneLayer(zone, loadedStyle)
        infoWindow.addZoneMarkers(zone, loadedStyle)
        InfoWindowHelper.addMarkerLayer(loadedStyle)
    }

    override fun showTrip(
        latLngBounds: Bounds
    ) {
        // The bounds are normalized and then rebuilt as Mapbox bounds in north, east, south, west
        // order.
        val vehicleBounds = latLngBounds.normalized()
        val bounds = LatLngBounds.from(vehicleBounds.north, vehicleBounds.east, vehicleBounds.south, vehicleBounds.west)
        // Caps the padding so that top plus bottom stays below the view height. A height of 800
        // gives 399, so padding is min(30, 399) = 30. A height of 40 gives 19, so padding is 19
        // and the two sides use 38 of the 40 pixels.
        val centerMapFrameHeight = mapView.height / 2 - 1
        val paddingsPixels = min(30, centerMapFrameHeight)
        // The camera animates over 300 ms, and no completion callback is passed.
        map.animateCamera(
            CameraUpdateFactory.newLatLngBounds(
                bounds,
                paddingsPixels,
                paddingsPixels,
                paddingsPixels,
                paddingsPixels
            ), 300, null
        )
    }

    override fun showPoints(context: Context, origin: GeoPoint, destination: GeoPoint) {

        // The previous dashed line's manager is destroyed first, so only one origin-to-destination
        // line is shown at a time.
        itineraryManager?.onDestroy()
        itineraryManager = LineManager(mapView, map, loadedStyle).apply {
            updateSource()
            // Dash lengths are in line widths. At width 4, each dash is 2 and each gap is 10.
            lineDasharray = arrayOf(0.5f, 2.5f)
            create(
                LineOptions().apply {
                    withLatLngs(listOf(origin.toMapboxLatLng(), destination.toMapboxLatLng()))
                    withLineColor("#4A90E2")
                    withLineWidth(4f)
                    withLineJoin("round")
                }
            )
        }
    }

    override fun showVehicle(context: Context, vehicle: Vehicle) {
        // Each icon bitmap is registered once per style. Later calls find it with getImage and
        // skip decoding the drawable again.
        if (loadedStyle.getImage("scooter_icon") == null) {
            BitmapUtils.getBitmapFromDrawable(
                context.resources.getDrawable(
                    DrawableRes.ic_pin_scooter,
                    context.theme
                )
            )?.let {
                loadedStyle.addImage("scooter_icon", it)
            }
        }

        if (loadedStyle.getImage("bike_icon") == null) {
            BitmapUtils.getBitmapFromDrawable(
                context.resources.getDrawable(
                    DrawableRes.ic_pin_bike,
                    context.theme
                )
            )?.let {
                loadedStyle.addImage("bike_icon", it)
            }
        }


        // Only an exact "BIKE" match gets the bike icon. Any other type, including null, falls
        // back to the scooter icon.
        val vehicleType = if ("BIKE" == vehicle.type) {
            "bike_icon"
        } else {
            "scooter_icon"
        }


        (vehicleSymbolManager ?: SymbolManager(mapView, map, loadedStyle).also { vehicleSymbolManager = it })
            .apply {
                create(
                    SymbolOptions().apply {
                        val latLng = vehicle.position.toMapboxLatLng()
                        withGeometry(Point.fromLngLat(latLng.longitude, latLng.latitude))
                        withIconImage(vehicleType)
                    }
                )
            }
    }

    override fun onMapClick(point: LatLng): Boolean {

        // Converted to pixels because the zone query below works in screen coordinates.
        val screenPosition = map.projection.toScreenLocation(point)

        // The info window is cleared and its layer refreshed before the query, so a click that
        // hits no zone still closes the previous window.
        infoWindow.apply {
            clear()
            refresh(loadedStyle)
        }

        // The Boolean from the zone query is returned to Mapbox as the click-consumed flag.
        return (zoneLayers.source as ZoneQueryEngine).handleClick(
            map,
            screenPosition,
            zoneLayers.layers as Array<String>,
            ZoneSelectAction(
                this,
                12
            ), FallbackAction(9)
        )
    }

    override fun onCreate(bundle: Bundle?) {
        mapView.onCreate(bundle)

        // The view starts non-clickable, and interaction is only set up later in onCreateView.
        mapView.setClickable(false)
        mapView.setVisibility(View.VISIBLE)
    }

    override fun onMapReady(mapboxMap: MapboxMap) {
        map = mapboxMap
        // Style loading is asynchronous, and the listener receives this presenter for when the
        // style is ready.
        mapboxMap.setStyle(Style.MAPBOX_STREETS, VehicleStyleListener(this))
        val uiSettings = mapboxMap.uiSettings
        // Every gesture is off at first. onCreateView can turn zoom, scroll and double tap back
        // on, but rotate and tilt stay off.
        uiSettings.isRotateGesturesEnabled = false
        uiSettings.isDoubleTapGesturesEnabled = false
        uiSettings.isTiltGesturesEnabled = false
        uiSettings.isZoomGesturesEnabled = false
        uiSettings.isScrollGesturesEnabled = false
    }

    override fun drawTrip(
        list: List<com.google.android.gms.maps.model.LatLng>,
        startPosition: GeoPoint,
        endPosition: GeoPoint?,
        context: Context
    ) {

        // A failure while adding either icon is only reported to Crashlytics. The line and symbols
        // are still drawn, and they may lack icons.
        try {
            if (loadedStyle.getImage("trip_start_icon") == null) {
                BitmapUtils.getBitmapFromDrawable(context.resources.getDrawable(DrawableRes.ic_trip_start_24dp, context.theme))?.let {
                    loadedStyle.addImage("trip_start_icon", it)
                }
            }

            if (loadedStyle.getImage("trip_end_icon") == null) {
                BitmapUtils.getBitmapFromDrawable(context.resources.getDrawable(DrawableRes.ic_trip_end_24dp, context.theme))?.let {
                    loadedStyle.addImage("trip_end_icon", it)
                }
            }
        } catch (e: IllegalStateException) {
            FirebaseCrashlytics.getInstance().recordException(e)
        }


        // The manager is created once and cleared on later calls, so each drawTrip replaces the
        // previous route instead of stacking on it.
        if (tripItineraryManager == null) {
            tripItineraryManager = LineManager(mapView, map, loadedStyle)
        } else {
            tripItineraryManager!!.deleteAll()
        }

        tripItineraryManager!!.updateSource()

        // The route arrives as Google Maps coordinates and is copied point by point into Mapbox
        // LatLng.
        val listMapboxLatLngs = list.map { latLng -> LatLng(latLng.latitude, latLng.longitude) }

        tripItineraryManager!!.create(
            LineOptions().apply {
                withLatLngs(listMapboxLatLngs)
                withLineColor("#FF206E")
                withLineWidth(5f)
                withLineJoin("round")
            }
        )


        if (tripSymbolManager == null) {
            tripSymbolManager = SymbolManager(mapView, map, loadedStyle)
        } else {
            tripSymbolManager!!.deleteAll()
        }

        tripSymbolManager!!.apply {
            // Overlap is allowed so that the start and end icons both show even when they are
            // close or identical.
            iconAllowOverlap = true
        }

        // startPoint
        tripSymbolManager!!.create(
            SymbolOptions().apply {
                val latLng = startPosition.toMapboxLatLng()
                withGeometry(Point.fromLngLat(latLng.longitude, latLng.latitude))
                withIconImage("trip_start_icon")
            }
        )


        // endPoint
        if (endPosition != null) {
            tripSymbolManager!!.create(
                SymbolOptions().apply {
                    val latLng = endPosition.toMapboxLatLng()
                    withGeometry(Point.fromLngLat(latLng.longitude, latLng.latitude))
                    withIconImage("trip_end_icon")
                }
            )
        }

    }

    override fun onLowMemory() {
        mapView.onLowMemory()
    }

    override fun showMarkers(context: Context, list: List<ParkingArea2>) {
        // The data is stored first and then pushed into the source, and only after that are the
        // layers that draw it added.
        vehicleMarkers.setParkingAreas(list)
        vehicleMarkers.parkingSource.update(loadedStyle, null)
        ParkingLayers.addParkingLayers(loadedStyle, context)
    }

    override fun showServiceArea(serviceArea: RealmList<com.miroza.android.region.model.Point>) {

        // A new manager is built on every call, and the field then points at the newest one.
        serviceAreaManager = LineManager(mapView, map, loadedStyle).apply {
            updateSource()
            create(
                LineOptions().apply {
                    // Each region point is converted with its own mapboxLatLng. The line follows
                    // the list order, and it joins first to last only if the list repeats the
                    // first point.
                    withLatLngs(serviceArea.map { point -> point.mapboxLatLng() })
                    withLineColor("#FF206E")
                    withLineWidth(5f)
                    withLineJoin("round")
                }
            )
        }

    }

    override fun onCreateView(
        context: Context,
        inflater: LayoutInflater?,
        isMyLocation: Boolean,
        areElementsVisible: Boolean
    ) {
        // When this flag is false, the gesture locks from onMapReady stay in place.
        if (areElementsVisible) {
            val uiSettings = map.uiSettings
            uiSettings.isZoomGesturesEnabled = true
            uiSettings.isScrollGesturesEnabled = true
            uiSettings.isDoubleTapGesturesEnabled = true
        }

        // Requires map to be set, so this must run after onMapReady.
        map.addOnMapClickListener(this)

        // With a null inflater, the info window keeps whatever view it had before.
        inflater?.let {
            infoWindow.view = it.inflate(LayoutIds.map_info_window, null)
        }

        if (isMyLocation) {
            val locationComponent = map.locationComponent

            // The style is checked before activation and an exception is thrown if it is not fully
            // loaded, so location is never activated against a partial style.
            if (!loadedStyle.isFullyLoaded) {
                throw IllegalArgumentException("Style in LocationComponentActivationOptions isn't fully loaded. " +
                        "Wait for the map to fully load before passing the Style object to LocationComponentActivationOptions.")
            }

            val activationOptions =
                LocationComponentActivationOptions.builder(
                    context,
                    loadedStyle
                ).build()
            locationComponent.activateLocationComponent(activationOptions)
            // Activation is done first, because enabling is applied to a component that has
            // already been activated.
            locationComponent.isLocationComponentEnabled = true

            with(locationComponent) {
                cameraMode = 24
                renderMode = 4
            }

        }

    }

    override fun onEnterMap() {
        // The map arrives later through onMapReady, and only then can the drawing and onCreateView
        // methods use map.
        mapView.getMapAsync(this)
    }

    override fun onExitMap() {
        // Clears the same trip annotations as onViewDestroyed and keeps the managers for reuse.
        tripSymbolManager?.deleteAll()
        tripItineraryManager?.deleteAll()
    }
}
