package app.map2

import android.content.Context
import android.os.Bundle
import android.view.LayoutInflater
import annotations.ItineraryLayerManager
import annotations.LineOptions
import annotations.SymbolLayerManager
import annotations.SymbolOptions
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
import geo.Bounds
import geo.GeoPoint
import infowindow.InfoWindowHelper
import io.realm.RealmList
import location.LocationActivation
import parking.ParkingArea2
import properties.LineProperty
import properties.SymbolProperty
import ui.elements.callbacks.QueryCallback
import app.resources.DrawableRes
import app.resources.LayoutIds
import trips.LastEndedTripsBinding
import zones.ZoneLayerHelper
import kotlin.math.min

class MapScreenPresenter(val mapView: MapView, val listener: MapView2.Callback) : MapView2, OnMapReadyCallback,
    MapboxMap.OnMapClickListener {

    lateinit var map: MapboxMap
    lateinit var loadedStyle: Style
    val vehicleMarkers: ParkingLayers = ParkingLayers()
    val zoneLayers: ZoneLayerHelper = ZoneLayerHelper()
    val infoWindow: InfoWindowHelper = InfoWindowHelper()

    var itineraryManager: ItineraryLayerManager? = null
    var tripItineraryManager: ItineraryLayerManager? = null
    var tripSymbolManager: SymbolLayerManager? = null
    var serviceAreaManager: ItineraryLayerManager? = null


    override fun onResume() {
        mapView.i()
    }

    override fun onPause() {
        mapView.e()
    }

    override fun onStart() {
        mapView.h()
    }

    override fun onStop() {
        mapView.w?.onResume()
    }

    override fun onDestroy() {
        mapView.w?.onPause()
    }

    override fun onCreate(bundle: Bundle?) {
        mapView.g(bundle)
    }

    override fun onViewDestroyed() {
        tripSymbolManager?.clear()
        tripItineraryManager?.clear()
    }

    override fun showZone(zone: Zone) {
        zoneLayers.addZoneSource(zone, loadedStyle)
        zoneLayers.addZoneLayers(zone, loadedStyle)
        infoWindow.showZone(zone, loadedStyle)
        InfoWindowHelper.addLayer(loadedStyle)
    }

    override fun moveCameraToBounds(
        latLngBounds: Bounds
    ) {
        val vehicleBounds = latLngBounds.normalized()
        val bounds = LatLngBounds.b(vehicleBounds.north, vehicleBounds.east, vehicleBounds.south, vehicleBounds.west)
        val centerMapFrameHeight = mapView.height / 2 - 1
        // The padding never exceeds half the view height minus one, so the top and bottom padding
        // together stay smaller than the map frame; e.g. a 40 px tall view gives min(30, 19) = 19.
        val paddingsPixels = min(30, centerMapFrameHeight)
        map.b(
            com.mapbox.mapboxsdk.camera.a_2.a_3(
                bounds,
                paddingsPixels,
                paddingsPixels,
                paddingsPixels,
                paddingsPixels
            ), 300, null
        )
    }

    override fun drawItinerary(context: Context, origin: GeoPoint, destination: GeoPoint) {

        // Each call builds a new manager and overwrites the field, so the previous itinerary
        // manager is no longer referenced here.
        itineraryManager = ItineraryLayerManager(mapView, map, loadedStyle).apply {
            show()
            // The dash pattern is stored in the manager's properties and applied to its line
            // layer, so the route between origin and destination is drawn dashed.
            val lineProperty = LineProperty("line-dasharray", arrayOf(0.5f, 2.5f))
            properties["line-dasharray"] = lineProperty
            (layer as LineLayer).d(lineProperty)
            add(
                LineOptions(10).apply {
                    setLatLngs(listOf(origin.toMapboxLatLng(), destination.toMapboxLatLng()))
                    color = "#4A90E2"
                    lineWidth = 4f
                    lineJoin = "round"
                }
            )
        }
    }

    override fun showVehicle(context: Context, vehicle: Vehicle) {
        // Each icon image is registered on the style only once; later calls reuse the bitmap
        // already stored under the same name.
        if (loadedStyle.g("scooter_icon") == null) {
            BitmapUtils.a(
                context.resources.getDrawable(
                    DrawableRes.ic_pin_scooter,
                    context.theme
                )
            )?.let {
                loadedStyle.a("scooter_icon", it)
            }
        }

        if (loadedStyle.g("bike_icon") == null) {
            BitmapUtils.a(
                context.resources.getDrawable(
                    DrawableRes.ic_pin_bike,
                    context.theme
                )
            )?.let {
                loadedStyle.a("bike_icon", it)
            }
        }


        // Any type other than "BIKE", including null, is drawn with the scooter icon.
        val vehicleType = if ("BIKE" == vehicle.type) {
            "bike_icon"
        } else {
            "scooter_icon"
        }


        SymbolLayerManager(mapView, map, loadedStyle)
            .apply {
                add(
                    SymbolOptions(10).apply {
                        val latLng = vehicle.position.toMapboxLatLng()
                        // Point.fromLngLat takes longitude first, the reverse of LatLng's usual
                        // order.
                        point = Point.fromLngLat(latLng.f(), latLng.c())
                        iconImage = vehicleType
                    }
                )
            }
    }

    override fun onMapClick(point: LatLng): Boolean {

        val screenPosition = map.c.f(point)

        infoWindow.apply {
            hide()
            refresh(loadedStyle)
        }

        // Any open info window is hidden before querying, so a click that hits no zone leaves
        // nothing shown; the returned value tells the map whether the click was consumed.
        return zoneLayers.queryEngine.queryFeatures(
            map,
            screenPosition,
            zoneLayers.layerIds,
            QueryCallback(
                this,
                12
            ), LastEndedTripsBinding(9)
        )
    }

    override fun onSaveState(bundle: Bundle?) {
        // A null bundle means a fresh start, and only then is the telemetry turnstile event sent;
        // a saved state is kept only when the flag stored by the map view is set.
        if (bundle == null) {
            Mapbox.getTelemetry()?.onAppUserTurnstileEvent()
        } else if (bundle.getBoolean("mapbox_savedState")) {
            mapView.F = bundle
        }

        mapView.setClickable(false)
        mapView.setVisibility(0)
    }

    override fun onMapReady(mapboxMap: MapboxMap) {
        map = mapboxMap
        // The style listener is attached first so the style-dependent fields such as loadedStyle
        // are filled before other calls use them.
        mapboxMap.k(VehicleStyleListener(this))
        // Map UI settings start disabled; onCreateView turns some of them back on when elements
        // are visible.
        val uiSettings = mapboxMap.b
        uiSettings.k = false
        uiSettings.p = false
        uiSettings.l = false
        uiSettings.n = false
        uiSettings.m = false
    }

    override fun drawTrip(
        list: List<com.google.android.gms.maps.model.LatLng>,
        startPosition: GeoPoint,
        endPosition: GeoPoint?,
        context: Context
    ) {

        // An IllegalStateException while adding the trip icons is recorded and swallowed, so the
        // route is still drawn even if the icons could not be registered.
        try {
            if (loadedStyle.g("trip_start_icon") == null) {
                BitmapUtils.a(context.resources.getDrawable(DrawableRes.ic_trip_start_24dp, context.theme))?.let {
                    loadedStyle.a("trip_start_icon", it)
                }
            }

            if (loadedStyle.g("trip_end_icon") == null) {
                BitmapUtils.a(context.resources.getDrawable(DrawableRes.ic_trip_end_24dp, context.theme))?.let {
                    loadedStyle.a("trip_end_icon", it)
                }
            }
        } catch (e: IllegalStateException) {
            FirebaseCrashlytics.getInstance().recordException(e)
        }


        // The trip line manager is created once and then cleared on later calls, so redrawing a
        // trip replaces the previous line instead of stacking a new layer on top of it.
        if (tripItineraryManager == null) {
            tripItineraryManager = ItineraryLayerManager(mapView, map, loadedStyle)
        } else {
            tripItineraryManager!!.clear()
        }

        tripItineraryManager!!.show()

        // Google Maps points are converted to Mapbox LatLng, keeping latitude and longitude in the
        // same order.
        val listMapboxLatLngs = list.map { latLng -> LatLng(latLng.a, latLng.b) }

        tripItineraryManager!!.add(
            LineOptions(10).apply {
                setLatLngs(listMapboxLatLngs)
                color = "#FF206E"
                lineWidth = 5f
                lineJoin = "round"
            }
        )


        // Like the line manager, the symbol manager is reused and cleared, so only the current
        // trip's start and end icons remain.
        if (tripSymbolManager == null) {
            tripSymbolManager = SymbolLayerManager(mapView, map, loadedStyle)
        } else {
            tripSymbolManager!!.clear()
        }

        tripSymbolManager!!.apply {
            // Overlap is allowed so the start and end icons both stay visible when a short trip
            // puts them close together.
            val lineProperty = SymbolProperty("icon-allow-overlap", true)
            properties["icon-allow-overlap"] = lineProperty
            (layer as SymbolLayer).d(lineProperty)
        }

        // startPoint
        tripSymbolManager!!.add(
            SymbolOptions(10).apply {
                val latLng = startPosition.toMapboxLatLng()
                point = Point.fromLngLat(latLng.f(), latLng.c())
                iconImage = "trip_start_icon"
            }
        )


        // endPoint
        if (endPosition != null) {
            tripSymbolManager!!.add(
                SymbolOptions(10).apply {
                    val latLng = endPosition.toMapboxLatLng()
                    point = Point.fromLngLat(latLng.f(), latLng.c())
                    iconImage = "trip_end_icon"
                }
            )
        }

    }

    override fun onLowMemory() {
        mapView.f()
    }

    override fun showMarkers(context: Context, list: List<ParkingArea2>) {
        // The parking data is set before the source is added to the style, so the layers read the
        // new areas.
        vehicleMarkers.setParkingAreas(list)
        vehicleMarkers.parkingSource.addTo(loadedStyle, null)
        ParkingLayers.addParkingLayers(loadedStyle, context)
    }

    override fun showServiceArea(serviceArea: RealmList<com.miroza.android.region.model.Point>) {

        // The service area outline is drawn as a single line through the points in their stored
        // order.
        serviceAreaManager = ItineraryLayerManager(mapView, map, loadedStyle).apply {
            show()
            add(
                LineOptions(10).apply {
                    setLatLngs(serviceArea.map { point -> point.mapboxLatLng() })
                    color = "#FF206E"
                    lineWidth = 5f
                    lineJoin = "round"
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
        if (areElementsVisible) {
            val uiSettings = map.b
            uiSettings.n = true
            uiSettings.m = true
            uiSettings.p = true
        }

        map.a(this)

        inflater?.let {
            infoWindow.view = it.inflate(LayoutIds.map_info_window, null)
        }

        if (isMyLocation) {
            val locationComponent = map.j

            // Location activation needs a fully loaded style, so this fails early with a clear
            // message instead of inside the location component.
            if (!loadedStyle.f) {
                throw IllegalArgumentException("Style in LocationComponentActivationOptions isn't fully loaded. " +
                        "Wait for the map to fully load before passing the Style object to LocationComponentActivationOptions.")
            }

            val activationOptions =
                LocationActivation(
                    context,
                    loadedStyle
                )
            locationComponent.b(activationOptions)
            locationComponent.c()
            locationComponent.o = true
            locationComponent.d()

            with(locationComponent) {
                j.l = true
                g(24)
                h(4)
            }

        }

    }

    override fun onEnterMap() {
        // If the map is not ready yet, this presenter is queued as a ready callback; otherwise
        // onMapReady runs at once.
        val mapboxMap = mapView.f
        if (mapboxMap == null) {
            mapView.b.a.add(this)
        } else {
            onMapReady(mapboxMap)
        }
    }

    override fun onExitMap() {
        // Leaving the map removes the trip line and icons but keeps the managers for reuse.
        tripSymbolManager?.clear()
        tripItineraryManager?.clear()
    }
}
