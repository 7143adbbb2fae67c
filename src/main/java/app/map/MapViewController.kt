/*
 * Drives a Google Maps MapView behind the MapView2 interface. It forwards host lifecycle calls to
 * the view, requests the GoogleMap in onEnterMap, and locks down the map's controls in onMapReady
 * before calling callbacks.initMap. onCreateView then styles the map and builds marker, circle,
 * polygon and polyline registries; their named collections hold the trip, parking, vehicle, zone
 * and service-area drawings. The show and draw methods fill those collections, and several clear
 * theirs first so only the latest item stays. Zone polygons carry their Zone as a tag, which
 * onPolygonClick reads to show an info-window marker. onExitMap and onViewDestroyed tear
 * everything down and still work when initialization never finished.
 */
package app.map

import android.annotation.SuppressLint
import android.content.Context
import android.os.Bundle
import android.os.Looper
import android.os.RemoteException
import android.os.StrictMode
import android.view.LayoutInflater
import android.view.View
import com.miroza.android.map.model.Vehicle
import com.miroza.android.region.model.Point
import com.miroza.android.region.model.Zone
import com.google.android.gms.maps.CameraUpdateFactory
import com.google.android.gms.maps.GoogleMap
import com.google.android.gms.maps.MapView
import com.google.android.gms.maps.OnMapReadyCallback
import com.google.android.gms.maps.model.BitmapDescriptor
import com.google.android.gms.maps.model.Polygon
import com.google.android.gms.maps.model.RuntimeRemoteException
import com.google.android.gms.maps.model.LatLng
import com.google.android.gms.maps.model.LatLngBounds
import com.google.android.gms.maps.model.MapStyleOptions
import com.google.android.gms.maps.model.MarkerOptions
import com.google.android.gms.maps.model.PolygonOptions
import com.google.android.gms.maps.model.PolylineOptions
import com.google.android.gms.maps.model.RoundCap
import com.google.firebase.crashlytics.FirebaseCrashlytics
import androidx.core.content.ContextCompat
import mapgeo.LatLngBounds as Bounds
import mapgeo.LatLng as GeoPoint
import geometry.GeoUtils
import io.realm.RealmList
import kotlin.math.abs
import kotlin.math.min
import com.google.maps.android.collections.CircleManager
import com.google.maps.android.collections.MarkerManager
import com.google.maps.android.collections.PolygonManager
import com.google.maps.android.collections.PolylineManager
import app.parking.ParkingArea2
import app.parking.ParkingAreaMapRenderer
import com.miroza.android.R
import app.viewmodel.ParkingPolylineBuilder

/**
 * Acts as the polygon click listener only for zonePolygons, where onCreateView registers it. It is
 * also the OnMapReadyCallback passed to getMapAsync in onEnterMap.
 */
class MapViewController(
    private val mapView: MapView,
    private val callbacks: MapView2.Callback
) : MapView2, GoogleMap.OnPolygonClickListener, OnMapReadyCallback {

    /**
     * Assigned only in onMapReady. Methods that read it without an isInitialized guard,
     * onCreateView among them, require onMapReady to have run first.
     */
    lateinit var googleMap: GoogleMap

    /**
     * Lazy, so the icon is only built on the first zone click, using the Context that onCreateView
     * captured.
     */
    lateinit var invisibleMarkerIcon: Lazy<BitmapDescriptor>

    /**
     * This and the collections below are all assigned in onCreateView. Callers that use them
     * without a guard, such as showPoints, showMarkers, showVehicle and onPolygonClick, throw
     * UninitializedPropertyAccessException if they run earlier.
     */
    lateinit var tripPolyline: PolylineManager.Collection
    lateinit var tripMarkers: MarkerManager.Collection

    lateinit var parkingPolyline: PolylineManager.Collection
    lateinit var parkingAreaRenderer: ParkingAreaMapRenderer
    lateinit var vehicleMarkers: MarkerManager.Collection
    lateinit var zoneCenters: MarkerManager.Collection
    lateinit var serviceAreaPolygons: PolygonManager.Collection
    lateinit var zonePolygons: PolygonManager.Collection

    /**
     * The host must forward each of these lifecycle calls, unchanged, for the MapView to work.
     */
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

    override fun onLowMemory() {
        mapView.onLowMemory()
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        // Relaxes the thread policy only while MapView.onCreate runs, so any disk or network
        // access it makes on this thread isn't flagged. The finally block restores the saved
        // policy even if onCreate throws.
        val threadPolicy = StrictMode.getThreadPolicy()
        StrictMode.setThreadPolicy(StrictMode.ThreadPolicy.Builder(threadPolicy).permitAll().build())
        try {
            mapView.onCreate(savedInstanceState)
        } finally {
            StrictMode.setThreadPolicy(threadPolicy)
        }
        mapView.isClickable = false
        mapView.visibility = View.VISIBLE
    }

    override fun onSaveState(bundle: Bundle?) {
        // A null bundle skips saving instead of failing.
        bundle?.let { mapView.onSaveInstanceState(it) }
    }

    override fun onViewDestroyed() {
        // The guards let teardown run before onMapReady or onCreateView. RemoteException is
        // rethrown as the unchecked RuntimeRemoteException, as it is throughout this class.
        if (::googleMap.isInitialized) {
            try {
                googleMap.clear()
            } catch (e: RemoteException) {
                throw RuntimeRemoteException(e)
            }
        }
        // Each collection is emptied too, and each has its own guard because onCreateView may
        // never have run.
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
     * Draws a route line plus start and end markers. Either part is silently skipped when
     * onCreateView hasn't created its collection yet.
     */
    override fun drawTrip(locations: List<LatLng>, startPosition: GeoPoint, endPosition: GeoPoint?, displayContext: Context) {
        val color = ContextCompat.getColor(displayContext, R.color.colorPrimaryTransparent)
        val polylineOptions = PolylineOptions().apply {
            startCap(RoundCap())
            endCap(RoundCap())
            jointType(2)
            color(color)
            addAll(locations)
        }

        if (::tripPolyline.isInitialized) {
            // Clearing first leaves only the newest trip line on the map.
            tripPolyline.clear()
            tripPolyline.addPolyline(polylineOptions)
        }

        if (::tripMarkers.isInitialized) {
            val startLocation = startPosition.toLatLng()
            val startIcon = VehicleClusterRenderer.IconFactory.fromResource(displayContext, R.drawable.ic_trip_start_24dp)
            val start = MarkerOptions().apply {
                icon(startIcon)
                position(startLocation)
            }
            tripMarkers.addMarker(start)

            // With no end position, only the start marker is added.
            if (endPosition != null) {
                val endLocation = endPosition.toLatLng()
                val endIcon = VehicleClusterRenderer.IconFactory.fromResource(displayContext, R.drawable.ic_trip_end_24dp)
                val end = MarkerOptions().apply {
                    icon(endIcon)
                    position(endLocation)
                }
                tripMarkers.addMarker(end)
            }
        }
    }

    override fun showTrip(latLngBounds: Bounds) {
        // normalized() supplies the south, west, north and east edges from which the two corners
        // are built.
        val points = latLngBounds.normalized()
        val bounds = LatLngBounds(
            LatLng(points.south, points.west),
            LatLng(points.north, points.east)
        )

        // Padding is capped at 10 and shrinks for very short views. For example, height 600 gives
        // min(10, |300 - 1|) = 10, and height 0 gives min(10, |0 - 1|) = 1.
        val padding = min(10, abs(mapView.height / 2 - 1))

        val cameraUpdate = CameraUpdateFactory.newLatLngBounds(bounds, padding)
        FirebaseCrashlytics.getInstance().log("Animate camera to $bounds")
        // The move waits for the map-loaded callback because a bounds update needs the map laid
        // out. onPolygonClick sets the same callback.
        googleMap.setOnMapLoadedCallback { googleMap.moveCamera(cameraUpdate) }
    }

    override fun showPoints(displayContext: Context, origin: GeoPoint, destination: GeoPoint) {
        // Needs onCreateView to have run. Each call adds another polyline without clearing earlier
        // ones.
        val polylineOptions = ParkingPolylineBuilder.buildParkingPolyline(displayContext, origin.toLatLng(), destination.toLatLng())
        parkingPolyline.addPolyline(polylineOptions)
    }

    override fun showMarkers(displayContext: Context, markers: List<ParkingArea2>) {
        // Drawing is delegated entirely to the renderer built in onCreateView.
        parkingAreaRenderer.drawParkingAreas(markers)
    }

    override fun showVehicle(displayContext: Context, vehicle: Vehicle) {
        // Earlier vehicle pins are removed first, so at most one is shown.
        clearVehicleMarkers()
        // Only an exact "BIKE" type gets the bike pin. Any other value, including null, gets the
        // scooter pin.
        val icon = if ("BIKE".equals(vehicle.type)) {
            VehicleClusterRenderer.IconFactory.fromResource(displayContext, R.drawable.ic_pin_bike)
        } else {
            VehicleClusterRenderer.IconFactory.fromResource(displayContext, R.drawable.ic_pin_scooter)
        }
        val marker = MarkerOptions().apply {
            position(vehicle.position.toLatLng())
            icon(icon)
            snippet(displayContext.getString(R.string.parking_wrong_place_snippet))
        }
        vehicleMarkers.addMarker(marker)
    }

    fun clearVehicleMarkers() {
        if (::vehicleMarkers.isInitialized) {
            val markers = vehicleMarkers.markers
            // Iterates a copy, so removing markers never modifies the collection being iterated.
            for (marker in markers.toList()) {
                vehicleMarkers.remove(marker)
            }
        }
    }

    override fun showZone(zone: Zone) {
        // Clearing first keeps only the latest zone on screen.
        if (::zonePolygons.isInitialized) {
            zonePolygons.clear()
        }
        val polygonOptions = PolygonOptions().apply {
            clickable(true)
            // Each colour is the sum of the zone's colour and alpha values and is applied only
            // when that sum is above -1; otherwise the PolygonOptions default stays. The stroke is
            // set after the fill, so when both apply the width ends at 5. When only the fill
            // applies, the width is 0.
            val fc = zone.fillColor() + zone.fillAlpha()
            val sc = zone.strokeColor() + zone.strokeAlpha()
            if (fc > -1) {
                fillColor(fc)
                strokeWidth(0.0f)
            }
            if (sc > -1) {
                strokeColor(sc)
                strokeWidth(5.0f)
            }
            for (point in zone.polygon) {
                val position = point.googleLatLng()
                add(position)
            }
        }

        // onPolygonClick casts this tag back to Zone, so every polygon in zonePolygons needs one.
        val polygon = zonePolygons.addPolygon(polygonOptions)
        try {
            // the zone is kept as the polygon's tag
            polygon.tag = zone
        } catch (e: RemoteException) {
            throw RuntimeRemoteException(e)
        }
    }

    override fun showServiceArea(serviceArea: RealmList<Point>) {
        if (::serviceAreaPolygons.isInitialized) {
            serviceAreaPolygons.clear()
        }
        // An empty list only removes the previous outline and draws nothing.
        if (serviceArea.isNotEmpty()) {
            val polygonOptions = PolygonOptions().apply {
                // Non-clickable, which keeps onPolygonClick limited to zone polygons.
                clickable(false)
                strokeColor(0x20FF206E)
                strokeWidth(5f)
                for (point in serviceArea) {
                    val position = point.googleLatLng()
                    add(position)
                }
            }
            serviceAreaPolygons.addPolygon(polygonOptions)
        }
    }

    override fun onPolygonClick(polygon: Polygon) {
        // Adds a marker with the invisible icon at the polygon's centre, purely so the zone's name
        // and message appear in an info window. When an inflater was given, InflaterHolder renders
        // that window.
        val centers = zoneCenters

        val markerIcon = invisibleMarkerIcon.value
        val markerOptions = MarkerOptions().apply {
            icon(markerIcon)
            position(GeoUtils.centerOf(polygon))
            title((polygon.tag as Zone).name)
            snippet((polygon.tag as Zone).message)
        }

        centers.addMarker(markerOptions).showInfoWindow()

        val markerLocation = GeoUtils.centerOf(polygon)
        val cameraUpdate = CameraUpdateFactory.newLatLng(LatLng(markerLocation.latitude, markerLocation.longitude))
        // Centres the camera on the same point once the map-loaded callback fires.
        googleMap.setOnMapLoadedCallback { googleMap.moveCamera(cameraUpdate) }
    }

    @SuppressLint("MissingPermission")
    override fun onCreateView(
        displayContext: Context,
        inflater: LayoutInflater?,
        showMyLocation: Boolean,
        enableGestures: Boolean
    ) {
        // Runs only after onMapReady, since googleMap is used here without a guard.
        val style = MapStyleOptions.loadRawResourceStyle(displayContext, R.raw.map_flamingo_style)
        try {
            googleMap.setMapStyle(style)
        } catch (e: RemoteException) {
            throw RuntimeRemoteException(e)
        }

        // All four registries are bound to the same map, and every collection below is created
        // from them.
        val markerRegistry = MarkerManager(googleMap)
        val circleRegistry = CircleManager(googleMap)
        val polygonRegistry = PolygonManager(googleMap)
        val polylineRegistry = PolylineManager(googleMap)

        parkingAreaRenderer = ParkingAreaMapRenderer(
            displayContext,
            markerRegistry,
            circleRegistry,
            null,
            null
        )
        // Without an inflater, parking and zone-centre markers keep the default info window.
        val inflaterHolder = inflater?.let { InflaterHolder(it) }
        if (inflaterHolder != null) {
            parkingAreaRenderer.markers.setInfoWindowAdapter(inflaterHolder)
        }

        serviceAreaPolygons = polygonRegistry.newCollection("serviceArea")
        zonePolygons = polygonRegistry.newCollection("zones")
        // Registers this class for clicks on zone polygons only.
        zonePolygons.setOnPolygonClickListener(this@MapViewController)

        zoneCenters = markerRegistry.newCollection("zoneCenters")
        if (inflaterHolder != null) {
            zoneCenters.setInfoWindowAdapter(inflaterHolder)
        }

        vehicleMarkers = markerRegistry.newCollection("vehicleMarkers")
        parkingPolyline = polylineRegistry.newCollection("parkingPolyline")
        invisibleMarkerIcon = lazy { VehicleClusterRenderer.IconFactory.fromResource(displayContext, R.drawable.map_invisible_marker) }

        // Trip objects use their own collections in the registries shared above.
        tripPolyline = polylineRegistry.newCollection("trip")
        tripMarkers = markerRegistry.newCollection("tripMarkers")

        // Location permission is not checked here, since the lint warning is suppressed. The
        // caller must already hold it.
        if (showMyLocation) {
            try {
                googleMap.isMyLocationEnabled = true
            } catch (e: RemoteException) {
                throw RuntimeRemoteException(e)
            }
        }

        // Re-enables only zoom and scroll. Rotate and tilt stay off, as onMapReady left them.
        if (enableGestures) {
            try {
                googleMap.uiSettings.isZoomGesturesEnabled = true
            } catch (e: RemoteException) {
                throw RuntimeRemoteException(e)
            }
            try {
                googleMap.uiSettings.isScrollGesturesEnabled = true
            } catch (e: RemoteException) {
                throw RuntimeRemoteException(e)
            }
        }

        // 1: normal map tiles
        googleMap.setMapType(1)
    }

    override fun onEnterMap() {
        // Fails fast off the main looper instead of requesting the map.
        if (Looper.getMainLooper() == Looper.myLooper()) {
            // delivered once the map view has been created
            mapView.getMapAsync(this)
        } else {
            throw IllegalStateException("getMapAsync() must be called on the main thread")
        }
    }

    override fun onExitMap() {
        // Performs the same teardown as onViewDestroyed, guarded the same way.
        if (::googleMap.isInitialized) {
            try {
                googleMap.clear()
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

    override fun onMapReady(map: GoogleMap) {
        // Stored before callbacks.initMap runs, so any code reached from that call can use
        // googleMap.
        googleMap = map
        // Every control and gesture starts disabled here. onCreateView can later turn zoom and
        // scroll back on.
        try {
            map.uiSettings.isCompassEnabled = false
        } catch (e: RemoteException) {
            throw RuntimeRemoteException(e)
        }
        try {
            map.uiSettings.isMapToolbarEnabled = false
        } catch (e: RemoteException) {
            throw RuntimeRemoteException(e)
        }
        try {
            map.uiSettings.isZoomGesturesEnabled = false
        } catch (e: RemoteException) {
            throw RuntimeRemoteException(e)
        }
        try {
            map.uiSettings.isScrollGesturesEnabled = false
        } catch (e: RemoteException) {
            throw RuntimeRemoteException(e)
        }
        try {
            map.uiSettings.isRotateGesturesEnabled = false
        } catch (e: RemoteException) {
            throw RuntimeRemoteException(e)
        }
        try {
            map.uiSettings.isMyLocationButtonEnabled = false
        } catch (e: RemoteException) {
            throw RuntimeRemoteException(e)
        }
        try {
            map.uiSettings.isTiltGesturesEnabled = false
        } catch (e: RemoteException) {
            throw RuntimeRemoteException(e)
        }
        // Places the camera at fixed starting coordinates with zoom 13 before the host is
        // notified.
        map.moveCamera(CameraUpdateFactory.newLatLngZoom(LatLng(-41.2864, 174.7762), 13f))
        callbacks.initMap()
    }
}
