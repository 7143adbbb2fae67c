package app.map

import android.annotation.SuppressLint
import android.content.Context
import android.os.Bundle
import android.os.Looper
import android.os.RemoteException
import android.os.StrictMode
import android.view.LayoutInflater
import android.view.View
import camera.CameraUpdates
import com.miroza.android.map.model.Vehicle
import com.miroza.android.region.model.Point
import com.miroza.android.region.model.Zone
import com.google.android.gms.common.internal.Preconditions
import com.google.android.gms.maps.MapView
import com.google.android.gms.maps.model.LatLng
import com.google.android.gms.maps.model.LatLngBounds
import com.google.android.gms.maps.model.MapStyleOptions
import com.google.android.gms.maps.model.MarkerOptions
import com.google.android.gms.maps.model.PolygonOptions
import com.google.android.gms.maps.model.PolylineOptions
import com.google.android.gms.maps.model.RoundCap
import com.google.firebase.crashlytics.FirebaseCrashlytics
import compat.ContextCompat
import geo.Bounds
import geo.GeoPoint
import geometry.GeoUtils
import io.realm.RealmList
import kotlin.math.abs
import kotlin.math.min
import mapcollections.CircleRegistry
import mapcollections.MarkerRegistry
import mapcollections.PolygonRegistry
import mapcollections.PolylineRegistry
import mapdelegates.UiSettingsDelegate
import maplifecycle.CreateOperation
import maplifecycle.LifecycleHelper
import maplifecycle.ObjectWrapper
import maplifecycle.ResumeOperation
import maplifecycle.StartOperation
import mapobjects.MapPolygon
import mapobjects.MarkerIcon
import app.map.polyline.GoogleMapWrapper
import maps.MapReadyCallbackAdapter
import maps.MapViewDelegate
import app.map.polyline.OnMapReadyCallback
import app.parking.ParkingAreaMapRenderer
import parkingarea.ParkingArea
import remote.RuntimeRemoteException
import resources.R
import app.viewmodel.Event
import tool.PolylineFactory

/**
 * Bridges a MapView to the MapView2 contract; the lateinit collections exist only after onMapReady
 * and onCreateView have run, so teardown paths check isInitialized first.
 */
class MapViewController(
    private val mapView: MapView,
    private val callbacks: MapView2.Callback
) : MapView2, GoogleMapWrapper.OnPolygonClickListener, OnMapReadyCallback {

    lateinit var googleMap: GoogleMapWrapper

    /**
     * Lazy so the transparent icon is only built when a zone is first clicked, after onCreateView
     * has set it.
     */
    lateinit var invisibleMarkerIcon: Lazy<MarkerIcon>

    lateinit var tripPolyline: PolylineRegistry.PolylineCollection
    lateinit var tripMarkers: MarkerRegistry.MarkerCollection

    lateinit var parkingPolyline: PolylineRegistry.PolylineCollection
    lateinit var parkingAreaRenderer: ParkingAreaMapRenderer
    lateinit var vehicleMarkers: MarkerRegistry.MarkerCollection
    lateinit var zoneCenters: MarkerRegistry.MarkerCollection
    lateinit var serviceAreaPolygons: PolygonRegistry.PolygonCollection
    lateinit var zonePolygons: PolygonRegistry.PolygonCollection

    override fun onResume() {
        // Resume is queued through the lifecycle helper so it replays once the map delegate
        // exists.
        val lifecycleHelper = mapView.a
        lifecycleHelper.runWhenReady(null, ResumeOperation(lifecycleHelper))
    }

    override fun onPause() {
        val lifecycleHelper = mapView.a
        val delegate = lifecycleHelper.delegate
        if (delegate != null) {
            delegate.onPause()
        } else {
            // Without a delegate the queued states from 5 upward are dropped, so a pending resume
            // never replays after pause.
            lifecycleHelper.removeStatesFrom(5)
        }
    }

    override fun onStart() {
        val lifecycleHelper = mapView.a
        lifecycleHelper.runWhenReady(null, StartOperation(lifecycleHelper))
    }

    override fun onStop() {
        val lifecycleHelper = mapView.a
        val delegate = lifecycleHelper.delegate
        if (delegate != null) {
            delegate.onStop()
        } else {
            // Same rollback as onPause, dropping queued states from 4 so a pending start is
            // discarded.
            lifecycleHelper.removeStatesFrom(4)
        }
    }

    override fun onDestroy() {
        val lifecycleHelper = mapView.a
        val delegate = lifecycleHelper.delegate
        if (delegate != null) {
            delegate.onDestroy()
        } else {
            // Dropping from 1 discards every queued state including create.
            lifecycleHelper.removeStatesFrom(1)
        }
    }

    override fun onLowMemory() {
        mapView.a.delegate?.onLowMemory()
    }

    override fun onCreate(savedInstanceState: Bundle) {
        // The thread policy is relaxed only around map creation and restored in finally, so
        // StrictMode stays in force for the rest of the thread.
        val threadPolicy = StrictMode.getThreadPolicy()
        StrictMode.setThreadPolicy(StrictMode.ThreadPolicy.Builder(threadPolicy).permitAll().build())
        try {
            val lifecycleHelper = mapView.a
            lifecycleHelper.runWhenReady(savedInstanceState, CreateOperation(lifecycleHelper, savedInstanceState))
            // With no delegate after create, the view shows its unavailable message instead of a
            // blank map.
            if (lifecycleHelper.delegate == null) {
                LifecycleHelper.showUnavailableMessage(mapView)
            }
        } finally {
            StrictMode.setThreadPolicy(threadPolicy)
        }
        // The map is shown but does not take view clicks itself.
        mapView.isClickable = false
        mapView.visibility = View.VISIBLE
    }

    override fun onSaveState(bundle: Bundle) {
        val lifecycleHelper = mapView.a
        val delegate = lifecycleHelper.delegate
        if (delegate != null) {
            delegate.onSaveInstanceState(bundle)
        } else {
            // Without a delegate, the state saved before creation is passed through so it is not
            // lost.
            val savedState = lifecycleHelper.savedState
            if (savedState != null) {
                bundle.putAll(savedState)
            }
        }
    }

    override fun onViewDestroyed() {
        // The map may never have become ready, so every teardown step checks initialization first.
        if (::googleMap.isInitialized) {
            try {
                googleMap.delegate.clear()
            } catch (e: RemoteException) {
                throw RuntimeRemoteException(e)
            }
        }
        clearVehicleMarkers()
        if (::serviceAreaPolygons.isInitialized) {
            serviceAreaPolygons.clear()
        }
        if (::zonePolygons.isInitialized) {
            zonePolygons.clear()
        }
        if (::googleMap.isInitialized) {
            // 0: no map tiles
            googleMap.setMapType(0)
        }
    }

    /**
     * Replaces the trip line but only adds markers; earlier start and end markers stay unless the
     * collection is cleared elsewhere.
     */
    override fun drawTrip(locations: List<LatLng>, startPosition: GeoPoint, endPosition: GeoPoint?, displayContext: Context) {
        val color = ContextCompat.getColor(displayContext, R.color.colorPrimaryTransparent)
        val polylineOptions = PolylineOptions().apply {
            u = RoundCap()
            v = RoundCap()
            w = 2
            c = color
            addAll(locations)
        }

        if (::tripPolyline.isInitialized) {
            tripPolyline.clear()
            tripPolyline.addPolyline(polylineOptions)
        }

        if (::tripMarkers.isInitialized) {
            val startLocation = startPosition.toLatLng()
            val startIcon = MarkerIconFactory.fromDrawable(displayContext, R.drawable.ic_trip_start_24dp)
            val start = MarkerOptions().apply {
                d = startIcon
                a = startLocation
            }
            tripMarkers.addMarker(start)

            // A trip still in progress has no end, so only the start marker is drawn.
            if (endPosition != null) {
                val endLocation = endPosition.toLatLng()
                val endIcon = MarkerIconFactory.fromDrawable(displayContext, R.drawable.ic_trip_end_24dp)
                val end = MarkerOptions().apply {
                    d = endIcon
                    a = endLocation
                }
                tripMarkers.addMarker(end)
            }
        }
    }

    override fun showTrip(latLngBounds: Bounds) {
        // Normalized so the southwest and northeast corners are in order before building
        // LatLngBounds.
        val points = latLngBounds.normalized()
        val bounds = LatLngBounds(
            LatLng(points.southwestLatitude, points.southwestLongitude),
            LatLng(points.northeastLatitude, points.northeastLongitude)
        )

        // Padding is capped at 10 and below half the view height; for a 300 px view, min(10, 149)
        // = 10, for a 10 px view, min(10, 4) = 4.
        val padding = min(10, abs(mapView.height / 2 - 1))

        val cameraUpdate = CameraUpdates.newLatLngBounds(bounds, padding)
        FirebaseCrashlytics.getInstance().log("Animate camera to $bounds")
        // The move waits for map load, because bounds-based camera updates need a laid-out map.
        googleMap.setOnMapLoadedCallback { googleMap.moveCamera(cameraUpdate) }
    }

    override fun showPoints(displayContext: Context, origin: GeoPoint, destination: GeoPoint) {
        val polylineOptions = PolylineFactory.create(displayContext, origin.toLatLng(), destination.toLatLng())
        parkingPolyline.addPolyline(polylineOptions)
    }

    override fun showMarkers(displayContext: Context, markers: List<ParkingArea>) {
        parkingAreaRenderer.render(markers)
    }

    override fun showVehicle(displayContext: Context, vehicle: Vehicle) {
        // Only one vehicle marker is shown at a time.
        clearVehicleMarkers()
        // Any type other than "BIKE", including null, gets the scooter pin.
        val icon = if ("BIKE".equals(vehicle.type)) {
            MarkerIconFactory.fromDrawable(displayContext, R.drawable.ic_pin_bike)
        } else {
            MarkerIconFactory.fromDrawable(displayContext, R.drawable.ic_pin_scooter)
        }
        val marker = MarkerOptions().apply {
            a = vehicle.position.toLatLng()
            d = icon
            c = displayContext.getString(R.string.parking_wrong_place_snippet)
        }
        vehicleMarkers.addMarker(marker)
    }

    fun clearVehicleMarkers() {
        if (::vehicleMarkers.isInitialized) {
            val markers = vehicleMarkers.markers
            // If this collection returns a live list, removing while iterating it could throw; a
            // copy avoids that.
            for (marker in markers) {
                vehicleMarkers.remove(marker)
            }
        }
    }

    override fun showZone(zone: Zone) {
        // Only one zone polygon is kept; the previous one is removed first.
        if (::zonePolygons.isInitialized) {
            zonePolygons.clear()
        }
        val polygonOptions = PolygonOptions().apply {
            v = true
            // Colour and alpha are added together; a sum of -1 or less leaves the default colour
            // unchanged.
            val fc = zone.fillColor() + zone.fillAlpha()
            val sc = zone.strokeColor() + zone.strokeAlpha()
            if (fc > -1) {
                e = fc
                c = 0.0f
            }
            if (sc > -1) {
                d = sc
                // A visible stroke sets the width to 5, overriding the 0 set with the fill.
                c = 5.0f
            }
            for (point in zone.getPolygon()) {
                val position = point.googleLatLng()
                Preconditions.checkNotNull(position, "point must not be null.")
                a.add(position)
            }
        }

        // The zone is stored as the tag so onPolygonClick can cast it back to Zone.
        val polygon = zonePolygons.addPolygon(polygonOptions)
        try {
            // the zone is kept as the polygon's tag
            polygon.delegate.zzy(ObjectWrapper(zone))
        } catch (e: RemoteException) {
            throw RuntimeRemoteException(e)
        }
    }

    override fun showServiceArea(serviceArea: RealmList<Point>) {
        if (::serviceAreaPolygons.isInitialized) {
            serviceAreaPolygons.clear()
        }
        // An empty list only clears the area; no polygon is drawn.
        if (serviceArea.isNotEmpty()) {
            val polygonOptions = PolygonOptions().apply {
                // Not clickable, so taps fall through to the zone polygons.
                v = false
                d = 0x20FF206E
                c = 5f
                for (point in serviceArea) {
                    val position = point.googleLatLng()
                    Preconditions.checkNotNull(position, "point must not be null.")
                    a.add(position)
                }
            }
            serviceAreaPolygons.addPolygon(polygonOptions)
        }
    }

    override fun onPolygonClick(polygon: MapPolygon) {
        val centers = zoneCenters

        // The marker is invisible, so only its info window, showing zone name and message, is
        // seen.
        val markerIcon = invisibleMarkerIcon.value
        val markerOptions = MarkerOptions().apply {
            d = markerIcon
            a = GeoUtils.centerOf(polygon)
            // Assumes every clickable polygon has a Zone tag; any other tag throws
            // ClassCastException.
            b = (polygon.tag as Zone).name
            c = (polygon.tag as Zone).message
        }

        centers.addMarker(markerOptions).showInfoWindow()

        val markerLocation = GeoUtils.centerOf(polygon)
        val cameraUpdate = CameraUpdates.newLatLng(LatLng(markerLocation.latitude, markerLocation.longitude))
        googleMap.setOnMapLoadedCallback { googleMap.moveCamera(cameraUpdate) }
    }

    /**
     * Requires googleMap, so it must run after onMapReady.
     */
    @SuppressLint("MissingPermission")
    override fun onCreateView(
        displayContext: Context,
        inflater: LayoutInflater?,
        showMyLocation: Boolean,
        enableGestures: Boolean
    ) {
        val style = MapStyleOptions.loadRawResourceStyle(displayContext, R.raw.map_flamingo_style)
        try {
            googleMap.delegate.setMapStyle(style)
        } catch (e: RemoteException) {
            throw RuntimeRemoteException(e)
        }

        val markerRegistry = MarkerRegistry(googleMap)
        val circleRegistry = CircleRegistry(googleMap)
        val polygonRegistry = PolygonRegistry(googleMap)
        val polylineRegistry = PolylineRegistry(googleMap)

        parkingAreaRenderer = ParkingAreaMapRenderer(
            displayContext,
            markerRegistry,
            circleRegistry,
            null,
            null
        )
        val inflaterHolder = inflater?.let { InflaterHolder(it) }
        if (inflaterHolder != null) {
            // Marker info windows need the inflater; without it the collections keep their
            // defaults.
            parkingAreaRenderer.markerCollection.inflaterHolder = inflaterHolder
        }

        serviceAreaPolygons = polygonRegistry.newCollection("serviceArea")
        zonePolygons = polygonRegistry.newCollection("zones")
        // Only zone polygons react to clicks.
        zonePolygons.polygonClickListener = this@MapViewController

        zoneCenters = markerRegistry.newCollection("zoneCenters")
        if (inflaterHolder != null) {
            zoneCenters.inflaterHolder = inflaterHolder
        }

        vehicleMarkers = markerRegistry.newCollection("vehicleMarkers")
        parkingPolyline = polylineRegistry.newCollection("parkingPolyline")
        invisibleMarkerIcon = lazy { MarkerIconFactory.fromDrawable(displayContext, R.drawable.ic_transparent) }

        // Trip objects use their own registries, separate from the ones shared above.
        tripPolyline = PolylineRegistry(googleMap).newCollection("trip")
        tripMarkers = MarkerRegistry(googleMap).newCollection("tripMarkers")

        if (showMyLocation) {
            try {
                googleMap.delegate.enableMyLocation()
            } catch (e: RemoteException) {
                throw RuntimeRemoteException(e)
            }
        }

        // Enables only zoom and scroll; rotate and tilt stay off from onMapReady.
        if (enableGestures) {
            try {
                (googleMap.uiSettings.delegate as UiSettingsDelegate).setZoomGesturesEnabled(true)
            } catch (e: RemoteException) {
                throw RuntimeRemoteException(e)
            }
            try {
                (googleMap.uiSettings.delegate as UiSettingsDelegate).setScrollGesturesEnabled(true)
            } catch (e: RemoteException) {
                throw RuntimeRemoteException(e)
            }
        }

        // 1: normal map tiles
        googleMap.setMapType(1)
    }

    override fun onEnterMap() {
        // getMapAsync must be called on the main thread, so other threads fail fast.
        if (Looper.getMainLooper() == Looper.myLooper()) {
            val lifecycleHelper = mapView.a
            val delegate = lifecycleHelper.delegate
            if (delegate != null) {
                try {
                    (delegate as MapViewDelegate).remoteDelegate.getMapAsync(MapReadyCallbackAdapter(this))
                } catch (e: RemoteException) {
                    throw RuntimeRemoteException(e)
                }
            } else {
                // delivered once the map view has been created
                lifecycleHelper.pendingCallbacks.add(this)
            }
        } else {
            throw IllegalStateException("getMapAsync() must be called on the main thread")
        }
    }

    /**
     * Same teardown as onViewDestroyed.
     */
    override fun onExitMap() {
        if (::googleMap.isInitialized) {
            try {
                googleMap.delegate.clear()
            } catch (e: RemoteException) {
                throw RuntimeRemoteException(e)
            }
        }
        clearVehicleMarkers()
        if (::serviceAreaPolygons.isInitialized) {
            serviceAreaPolygons.clear()
        }
        if (::zonePolygons.isInitialized) {
            zonePolygons.clear()
        }
        if (::googleMap.isInitialized) {
            // 0: no map tiles
            googleMap.setMapType(0)
        }
    }

    /**
     * Interaction starts fully disabled; onCreateView may re-enable zoom and scroll afterwards.
     */
    override fun onMapReady(map: GoogleMapWrapper) {
        googleMap = map
        try {
            (map.uiSettings.delegate as UiSettingsDelegate).disableCompass()
        } catch (e: RemoteException) {
            throw RuntimeRemoteException(e)
        }
        try {
            (map.uiSettings.delegate as UiSettingsDelegate).disableMapToolbar()
        } catch (e: RemoteException) {
            throw RuntimeRemoteException(e)
        }
        try {
            (map.uiSettings.delegate as UiSettingsDelegate).setZoomGesturesEnabled(false)
        } catch (e: RemoteException) {
            throw RuntimeRemoteException(e)
        }
        try {
            (map.uiSettings.delegate as UiSettingsDelegate).setScrollGesturesEnabled(false)
        } catch (e: RemoteException) {
            throw RuntimeRemoteException(e)
        }
        try {
            (map.uiSettings.delegate as UiSettingsDelegate).disableRotateGestures()
        } catch (e: RemoteException) {
            throw RuntimeRemoteException(e)
        }
        try {
            (map.uiSettings.delegate as UiSettingsDelegate).setMyLocationButtonEnabled(false)
        } catch (e: RemoteException) {
            throw RuntimeRemoteException(e)
        }
        try {
            (map.uiSettings.delegate as UiSettingsDelegate).disableTiltGestures()
        } catch (e: RemoteException) {
            throw RuntimeRemoteException(e)
        }
        // Fixed starting camera at zoom 13 until a trip or zone moves it.
        map.moveCamera(CameraUpdates.newLatLngZoom(LatLng(-41.2864, 174.7762), 13f))
        // Runs last, so callers see a configured map.
        callbacks.initMap()
    }
}
