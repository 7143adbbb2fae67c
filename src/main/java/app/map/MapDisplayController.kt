package app.map

import android.annotation.SuppressLint
import android.content.Context
import android.os.Looper
import android.os.RemoteException
import android.view.LayoutInflater
import android.widget.Toast
import androidx.fragment.app.Fragment
import app.analytics.AnalyticsEvent
import app.map.PendingCallback
import mapgeo.LatLngBounds as Bounds
import mapgeo.LatLng as GeoPoint
import mapgeo.ClusteredVehicle as VehicleItem
import app.parking.ParkingAreaMapRenderer
import app.parking.ParkingArea2
import app.runtime.DelegatingCallback
import app.runtime.MoveCameraCallback
import app.util.ParamUtils
import app.viewmodel.ParkingPolylineBuilder
import androidx.core.content.ContextCompat
import com.google.android.gms.maps.CameraUpdateFactory
import com.google.android.gms.maps.GoogleMap
import com.google.android.gms.maps.OnMapReadyCallback
import com.google.android.gms.maps.SupportMapFragment
import com.google.android.gms.maps.model.Circle
import com.google.android.gms.maps.model.Marker
import com.google.android.gms.maps.model.Polygon
import com.google.android.gms.maps.model.Polyline
import com.google.maps.android.clustering.Cluster
import com.google.maps.android.clustering.ClusterManager
import com.google.maps.android.collections.CircleManager
import com.google.maps.android.collections.MarkerManager
import com.google.maps.android.collections.PolygonManager
import com.google.maps.android.collections.PolylineManager
import app.model.CycleLaneContent
import com.google.android.gms.maps.model.RuntimeRemoteException
import com.miroza.android.R
import com.miroza.android.map.MapFragment
import com.miroza.android.map.model.Vehicle
import com.miroza.android.region.model.Point
import com.miroza.android.region.model.Zone
import com.google.android.gms.maps.GoogleMapOptions
import com.google.android.gms.maps.model.CameraPosition
import com.google.android.gms.maps.model.CircleOptions
import com.google.android.gms.maps.model.Dash
import com.google.android.gms.maps.model.Gap
import com.google.android.gms.maps.model.LatLng
import com.google.android.gms.maps.model.LatLngBounds
import com.google.android.gms.maps.model.MapStyleOptions
import com.google.android.gms.maps.model.MarkerOptions
import com.google.android.gms.maps.model.PatternItem
import com.google.android.gms.maps.model.PolygonOptions
import com.google.android.gms.maps.model.PolylineOptions
import com.google.android.gms.maps.model.RoundCap
import com.google.android.material.bottomsheet.BottomSheetBehavior
import com.google.firebase.crashlytics.FirebaseCrashlytics
import kotlin.math.roundToInt

class MapDisplayController : MapDisplay, OnMapReadyCallback, GoogleMap.OnCameraIdleListener, GoogleMap.OnMarkerClickListener,
    GoogleMap.OnPolygonClickListener, GoogleMap.OnMapClickListener, GoogleMap.OnCameraMoveStartedListener,
    GoogleMap.OnPolylineClickListener, GoogleMap.OnCircleClickListener,
    ClusterManager.OnClusterClickListener<VehicleItem>, ClusterManager.OnClusterItemClickListener<VehicleItem> {

    private lateinit var mapFragment: SupportMapFragment
    var googleMap: GoogleMap? = null
    var mapFragmentHost: MapFragment? = null
    private lateinit var clusterManager: ClusterManager<VehicleItem>
    private lateinit var parkingAreaRenderer: ParkingAreaMapRenderer

    private var zoneCenters: MarkerManager.Collection? = null

    private lateinit var serviceAreaPolygons: PolygonManager.Collection
    private lateinit var zonePolygons: PolygonManager.Collection
    private lateinit var isochroneCircle: CircleManager.Collection
    private lateinit var vehicleMarkers: MarkerManager.Collection
    private lateinit var parkingPolyline: PolylineManager.Collection
    private lateinit var directionsPolyline: PolylineManager.Collection
    lateinit var selneZoPolyline: PolylineManager.Collection


    override fun onZonesChanged(
        previous: VehicleItem?,
        current: VehicleItem?
    ) {
        if (::clusterManager.isInitialized) {
            if (previous != null) {
                clusterManager.removeItem(previous)
            }
            if (current != null) {
                clusterManager.addItem(current)
            }
            clusterManager.cluster()
        }
    }

    @Synchronized
    override fun hideLoading() {
        if (::parkingPolyline.isInitialized) {
            parkingPolyline.clear()
        }
    }


    @SuppressLint("MissingPermission")
    override fun showMarkerInfo(
        context: Context,
        initialzoom: GeoPoint?,
        initialZoomLevel: Float?,
        inflater: LayoutInflater,
        checkPermissions: Boolean
    ) {
        googleMap?.let { map ->
            map.apply {
                try {
                    setMapStyle(MapStyleOptions.loadRawResourceStyle(context, R.raw.map_flamingo_style))
                } catch (e: RemoteException) {
                    throw RuntimeRemoteException(e)
                }
            }
            initialzoom?.apply {
                if (hasCoordinates())
                    map.moveCamera(CameraUpdateFactory.newLatLngZoom(toLatLng(), initialZoomLevel ?: 16.6F))
            }
            val markersCollection = MarkerManager(map)
            val circleCollection = CircleManager(map)
            val polygonCollection = PolygonManager(map)
            val polylineCollection = PolylineManager(map)

            zoneCenters =
                markersCollection.newCollection("zoneCenters").also { it.setInfoWindowAdapter(InflaterHolder(inflater)) }
            serviceAreaPolygons = polygonCollection.newCollection("serviceArea")
            zonePolygons =
                polygonCollection.newCollection("zones").also { it.setOnPolygonClickListener(this@MapDisplayController) }
            isochroneCircle =
                circleCollection.newCollection("isochrone").also { it.setOnCircleClickListener(this@MapDisplayController) }
            vehicleMarkers =
                markersCollection.newCollection("vehicleMarkers").also { it.setInfoWindowAdapter(InflaterHolder(inflater)) }
            parkingPolyline = polylineCollection.newCollection("parkingPolyline")
            directionsPolyline = polylineCollection.newCollection("directionsPolyline")
            selneZoPolyline =
                polylineCollection.newCollection("selneZoPolyline").also { it.setOnPolylineClickListener(this@MapDisplayController) }

            if (!::clusterManager.isInitialized) {
                try {
                    clusterManager = ClusterManager(context, map, markersCollection)
                } catch (e: Exception) {
                    FirebaseCrashlytics.getInstance().recordException(e)
                    Toast.makeText(context, R.string.map_clustering_error, Toast.LENGTH_LONG).show()
                }
            }

            if (::clusterManager.isInitialized) {
                val renderer = VehicleClusterRenderer(
                    context, map,
                    clusterManager
                )

                // Replace the renderer: setRenderer detaches the old one's listeners and attaches
                // the new one, then the click listeners go to this controller
                val manager = clusterManager
                manager.setRenderer(renderer)
                manager.setOnClusterClickListener(this@MapDisplayController)
                manager.setOnClusterItemClickListener(this@MapDisplayController)
            }
            map.setOnCameraIdleListener(this)
            map.setOnMapClickListener(this)
            map.setOnCameraMoveStartedListener(this)
            val paddingPx = (96 * context.resources.displayMetrics.density).roundToInt()
            map.setPadding(0, paddingPx, 0, 0)
            map.uiSettings.apply {
                isCompassEnabled = false
                isZoomGesturesEnabled = true
                isMapToolbarEnabled = false
                isRotateGesturesEnabled = false
                isMyLocationButtonEnabled = false
            }
            map.isBuildingsEnabled = false
            map.isIndoorEnabled = false
            if (checkPermissions) {
                map.isMyLocationEnabled = true
            }
            ParkingAreaMapRenderer(
                context,
                markersCollection, circleCollection, this@MapDisplayController,
                this@MapDisplayController
            )
                .also { parkingAreaRenderer = it }
        }

        VehicleClusterRenderer.IconFactory.fromResource(context, R.drawable.map_invisible_marker)
    }

    override fun createInfoFragment(context: Context): Fragment {
        if (!::mapFragment.isInitialized) {
            val opts = GoogleMapOptions().apply {
                camera(CameraPosition(LatLng(-39.04, 174.232), 7.2f, 0f, 0f))
            }
            mapFragment = SupportMapFragment.newInstance(opts)
        }
        return mapFragment
    }

    override fun updateMarkerCluster(
        path: io.realm.RealmList<Point>, fillColor: Int, strokeColor: Int
    ) {

        if (!path.isEmpty()) {
            val polygonOptions = PolygonOptions().apply {
                clickable(false)
                if (fillColor > -1) {
                    fillColor(fillColor)
                    strokeWidth(0f)
                }
                if (strokeColor > -1) {
                    strokeColor(strokeColor)
                    strokeWidth(5f)
                }
            }
            path.forEach {
                val point = it.googleLatLng()
                polygonOptions.add(point)
            }
            serviceAreaPolygons.addPolygon(polygonOptions)
        }
    }


    override fun showTrips(parkingAreas: List<ParkingArea2>) {
        if (::parkingAreaRenderer.isInitialized) {
            googleMap?.let {
                parkingAreaRenderer.drawParkingAreas(parkingAreas)
            }
        }
    }


    override fun clearMarkers() {
        if (::isochroneCircle.isInitialized) {
            isochroneCircle.clear()
        }
    }

    override fun attachToMap(host: MapFragment) {
        mapFragmentHost = host
        if (::mapFragment.isInitialized) {
            if (Looper.getMainLooper() != Looper.myLooper()) {
                throw IllegalStateException("getMapAsync must be called on the main thread.")
            }
            // Deliver the callback now if the map delegate exists, otherwise queue it
            mapFragment.getMapAsync(this)
        }
    }

    override fun showLoading() {
        try {
            if (::zonePolygons.isInitialized) {
                zonePolygons.clear()
            }
        } catch (e: IllegalStateException) {
            FirebaseCrashlytics.getInstance().recordException(e)
        }
    }

    override fun hideVehicleSheet() {
        if (::serviceAreaPolygons.isInitialized &&
            serviceAreaPolygons.polygons.isNotEmpty()
        )
            serviceAreaPolygons.clear()
    }

    override fun animateToVehicle(
        latLng: GeoPoint,
        zoom: Float?,
        function0: () -> Unit
    ) {
        (zoom?.let {
            CameraUpdateFactory.newLatLngZoom(latLng.toLatLng(), it)
        } ?: CameraUpdateFactory.newLatLng(latLng.toLatLng()))
            .run {
                googleMap?.setOnMapLoadedCallback(PendingCallback(this@MapDisplayController, this, function0))
            }

    }

    override fun onCameraIdle() {
        if (::clusterManager.isInitialized) {
            clusterManager.onCameraIdle()
        }
        mapFragmentHost?.onMapIdle()
    }

    override fun onMarkerClick(marker: Marker): Boolean {
        var handled = false
        var parkingAreaShown: Boolean? = null
        mapFragmentHost?.let { host ->
            val tag: Any? = try {
                marker.tag
            } catch (e: RemoteException) {
                throw RuntimeRemoteException(e)
            }
            val parkingArea = tag as? ParkingArea2
            parkingAreaShown = if (parkingArea != null) {
                host.showParkingArea(parkingArea)
                true
            } else {
                false
            }
        }

        if (parkingAreaShown != true && ::clusterManager.isInitialized) {
            handled = clusterManager.markerManager.onMarkerClick(marker)
        }
        return handled
    }


    override fun refreshMap() {
        hideVehicleSheet()
        showLoading()
        if (::clusterManager.isInitialized) {
            clusterManager.markerCollection.clear()
            clusterManager.clusterMarkerCollection.clear()
        }
        zoneCenters?.clear()
        if (::parkingAreaRenderer.isInitialized) {
            parkingAreaRenderer.markers.clear()
            parkingAreaRenderer.circles.clear()
        }
        if (::isochroneCircle.isInitialized) {
            isochroneCircle.clear()
        }
        hideLoading()
        clearSelection()
        googleMap?.apply {
            try {
                clear()
            } catch (e: RemoteException) {
                throw RuntimeRemoteException(e)
            }
            mapType = GoogleMap.MAP_TYPE_NONE
        }
        googleMap = null
        if (::mapFragment.isInitialized) {
            mapFragment.onDestroy()
        }
        FirebaseCrashlytics.getInstance().log("Map destroyed")
    }

    override fun showZone(
        zone: Zone
    ) {
        if (zone.polygon
                .isEmpty()
        ) return
        val fillColor = zone.fillColor().run { this + zone.fillAlpha() }
        val strokeColor = zone.strokeColor().run { this + zone.strokeAlpha() }
        val polygonOptions = PolygonOptions().apply {
            clickable(true)
            if (fillColor > -1) {
                fillColor(fillColor)
                strokeWidth(0f)
            }
            if (strokeColor > -1) {
                strokeColor(strokeColor)
                strokeWidth(5f)
            }
        }.apply {
            zone.polygon.forEach { point ->
                val latLng = point.googleLatLng()
                this.add(latLng)
            }
        }

        zonePolygons
            .addPolygon(polygonOptions)
            .run {
                try {
                    tag = zone
                } catch (e: RemoteException) {
                    throw RuntimeRemoteException(e)
                }
            }
    }

    override fun showRoute(initialSearchArea: Bounds) {
        val pos = LatLngBounds(
            LatLng(initialSearchArea.south, initialSearchArea.west),
            LatLng(initialSearchArea.north, initialSearchArea.east)
        )
        val latLngBounds = pos
            .run {
                LatLngBounds(
                    LatLng(southwest.latitude - 0.001, southwest.longitude - 0.001),
                    LatLng(northeast.latitude + 0.001, northeast.longitude + 0.001)
                )
            }
        val update = CameraUpdateFactory.newLatLngBounds(latLngBounds, 10)
        googleMap?.setOnMapLoadedCallback(DelegatingCallback(2, this, update))
    }

    override fun drawPath(
        context: Context,
        origin: GeoPoint,
        destination: GeoPoint
    ) {
        hideLoading()
        ParkingPolylineBuilder.buildParkingPolyline(context, origin.toLatLng(), destination.toLatLng())
            .also {
                parkingPolyline.addPolyline(it)
            }
    }

    override fun showVehicles(context: Context, list: List<GeoPoint>) {
        resetCamera()
        if (::directionsPolyline.isInitialized && list.isNotEmpty()) {
            val routePoints = list.map { it.toLatLng() }

            val strokeColor = ContextCompat.getColor(context, R.color.colorPrimaryTransparent)
            val pattern: List<PatternItem> = listOf(
                Dash(20f), Gap(20f)
            )

            val polylineOptions = PolylineOptions().apply {
                startCap(RoundCap())
                endCap(RoundCap())
                jointType(2)
                pattern(pattern)
                color(strokeColor)
                addAll(routePoints)
            }

            polylineOptions
                .run { directionsPolyline.addPolyline(this) }
        }
    }

    override fun onPolygonClick(polygon: Polygon) {
        (polygon.tag as? Zone)
            ?.let { zone ->
                mapFragmentHost?.let { host ->
                    host.vehicleBottomSheet.get()?.dismiss()
                    host.parkingAreaBottomSheet.get()?.hideSheet()
                    host.backPressedCallback.isEnabled = false
                    host.cycleLaneBottomSheet.get()?.hide()

                    host.mapDisplay.setPadding(
                        (48 * host.requireContext().resources.displayMetrics.density).roundToInt(),
                        (320 * host.requireContext().resources.displayMetrics.density).roundToInt()
                    )
                    host.mapDisplay.resetCamera()
                    val sheet = host.zoneBottomSheet.get()
                    if (sheet != null) {
                        val context2 = host.context
                        val binding = sheet.binding
                        binding.zoneName.text = zone.name
                        binding.zoneDescription.text = zone.message
                        if (context2 != null)
                            binding.zoneIcon.setBackgroundColor(ContextCompat.getColor(context2, zone.fillColorResId()))
                        val behavior = BottomSheetBehavior.from(sheet)
                        behavior.state = BottomSheetBehavior.STATE_EXPANDED
                        behavior.isHideable = true
                        sheet.onBackPressed.isEnabled = true
                    }
                    sheet?.onBackPressed?.let { callback ->
                        host.activity?.onBackPressedDispatcher?.addCallback(
                            host.viewLifecycleOwner,
                            callback
                        )
                    }
                    val event = AnalyticsEvent.MAP_ZONE
                    event.params = ParamUtils.withParam(event.params, "item_id", zone.id.toString())
                    host.analytics.logEnumEvent(event)
                }
            }
    }


    @Synchronized
    override fun clearSelection() {
        if (::vehicleMarkers.isInitialized) {
            vehicleMarkers.clear()
        }
    }


    override fun onMapReady(map: GoogleMap) {
        googleMap = map
        mapFragmentHost?.onMapReady()
    }

    /**
     * A tap on the map itself, outside markers and shapes.
     */
    override fun onMapClick(point: LatLng) {
        mapFragmentHost?.onNothingSelected()
    }

    override fun onCameraMoveStarted(reason: Int) {
        mapFragmentHost?.onMapMoveStarted(reason)
    }

    /**
     * Only the cycle-lane polylines report clicks; a lane's polyline carries the lane as its tag.
     */
    override fun onPolylineClick(polyline: Polyline) {
        val lane = polyline.tag as? CycleLaneContent ?: return
        mapFragmentHost?.let { showCycleLane(it, lane) }
    }

    private fun showCycleLane(host: MapFragment, lane: CycleLaneContent) {
        // hide other area bottom sheets
        host.vehicleBottomSheet.get()?.dismiss()
        host.parkingAreaBottomSheet.get()?.hideSheet()
        // The host's back callback is turned off here so that only the sheet's callback, enabled
        // below, reacts to back.
        host.backPressedCallback.isEnabled = false
        host.zoneBottomSheet.get()?.hide()

        // pad the map by 48dp and 320dp, then reset the camera
        host.mapDisplay.setPadding(
            (48 * host.requireContext().resources.displayMetrics.density).roundToInt(),
            (320 * host.requireContext().resources.displayMetrics.density).roundToInt(),
        )
        host.mapDisplay.resetCamera()

        // fill in the cycle lane sheet and expand it
        val sheet = host.cycleLaneBottomSheet.get()
        if (sheet != null) {
            val context = host.context
            sheet.binding.title.text = lane.title
            // Both on-road buffered and unbuffered types map to one label; an unknown type leaves
            // the previous label in place.
            val typeName = when (lane.type) {
                "onroad_protected" -> R.string.cycle_lane_protected
                "onroad_buffered" -> R.string.cycle_lane_on_road
                "onroad_unbuffered" -> R.string.cycle_lane_on_road
                "dedicated" -> R.string.cycle_lane_dedicated
                "shared" -> R.string.cycle_lane_shared
                else -> null
            }
            if (typeName != null) {
                sheet.binding.typeLabel.setText(typeName)
            }
            if (context != null) {
                sheet.binding.colorBar.setBackgroundColor(ContextCompat.getColor(context, lane.color))
            }
            val zoneId = lane.zoneId
            if (zoneId != null) {
                sheet.binding.zoneLabel.visibility = android.view.View.VISIBLE
                sheet.binding.zoneLabel.setText(zoneId)
            } else {
                sheet.binding.zoneLabel.visibility = android.view.View.GONE
            }
            BottomSheetBehavior.from(sheet).apply {
                state = BottomSheetBehavior.STATE_EXPANDED
                isHideable = true
            }
            sheet.onBackPressed.isEnabled = true
            // This callback is tied to the view lifecycle, so it goes away when the fragment view
            // is destroyed.
            host.activity?.onBackPressedDispatcher?.addCallback(host.viewLifecycleOwner, sheet.onBackPressed)
        }
        val event = AnalyticsEvent.CYCLELANE_DISPLAY
        // A null lane type is logged as an empty string.
        event.params = ParamUtils.withParam(event.params, "item_id", lane.type ?: "")
        host.analytics.logEnumEvent(event)
    }

    override fun onCircleClick(circle: Circle) {
    }

    override fun onClusterClick(cluster: Cluster<VehicleItem>): Boolean {
        // A cluster tap zooms in on the cluster, two levels at a time.
        val map = googleMap ?: return false
        map.animateCamera(CameraUpdateFactory.newLatLngZoom(cluster.position, map.cameraPosition.zoom + 2))
        return true
    }

    override fun onClusterItemClick(item: VehicleItem?): Boolean {
        val host = mapFragmentHost
        return if (host != null) host.onClusterItemClick(item) else false
    }

    override fun getZoomLevel(): Float? {
        return googleMap
            ?.cameraPosition
            ?.zoom
    }
    override fun isZoomAbove(limit: Float): Boolean? {
        val zoom = getZoomLevel()
        return zoom?.let { it > limit }
    }
    override fun isZoomBelow(limit: Float): Boolean? {
        val zoom = googleMap?.cameraPosition?.zoom

        return zoom?.let { it < limit }
    }

    override fun getSelectedRoute(): Bounds? {

        return googleMap?.let {
            val projection = try {
                it.projection
            } catch (e: RemoteException) {
                throw RuntimeRemoteException(e)
            }
            val region = try {
                projection.visibleRegion
            } catch (e: RemoteException) {
                throw RuntimeRemoteException(e)
            }
            region?.latLngBounds
        }?.let {
            Bounds(
                it.northeast.latitude, it.northeast.longitude,
                it.southwest.latitude, it.southwest.longitude,
            )
        } }
    override fun isMapReady() = true

    override fun resetCamera() {
        if (::directionsPolyline.isInitialized) {
            directionsPolyline.clear()
        }
    }

    override fun getCurrentLocation(): GeoPoint? {
        return googleMap?.cameraPosition?.target?.let { GeoPoint(it.latitude, it.longitude) }
    }

    override fun setPadding(top: Int, bottom: Int) {
        googleMap?.apply {
            try {
                setPadding(0, top, 0, bottom)
            } catch (e: RemoteException) {
                throw RuntimeRemoteException(e)
            }
        }
    }

    override fun showVehicleMarkers(
        vehicles: List<Vehicle>,
        forceUpdate: Boolean,
        selectedVehicleId: Int?
    ) {
        if (::clusterManager.isInitialized) {
            clusterManager.clearItems()
            val items = vehicles.map {
                val id = it.id
                VehicleItem(
                    it,
                    (selectedVehicleId == null || id != selectedVehicleId)
                    && forceUpdate
                )
            }
            clusterManager.addItems(items)
            clusterManager.cluster()
        }
    }

    override fun showVehicleList(context: Context, list: List<Vehicle>, title: String) {
        val icon = VehicleClusterRenderer.IconFactory.fromResource(context, R.drawable.ic_active_flamingo)
        synchronized(this) {
            list
                .forEach {
                    vehicleMarkers
                        .addMarker(
                            MarkerOptions()
                                .apply {
                                    position(it.position.toLatLng())
                                    icon(icon)
                                    title(it.registration)
                                    snippet(title)
                                }
                        ).showInfoWindow()
                }
        }
    }

    override fun moveCamera(latLng: GeoPoint, zoom: Float?) {
        (zoom?.let {
            CameraUpdateFactory.newLatLngZoom(latLng.toLatLng(), it)
        } ?: CameraUpdateFactory.newLatLng(latLng.toLatLng()))
            .run {
                googleMap?.setOnMapLoadedCallback(MoveCameraCallback(this@MapDisplayController, this))
            }
    }

    override fun showInfoWindow(context: Context, location: GeoPoint, isochroneInMeters: Int) {
        val fillColor = ContextCompat.getColor(context, R.color.colorPrimaryMoreTransparent)
        val strokeColor = ContextCompat.getColor(context, R.color.colorPrimary)

        val circleOptions = CircleOptions().apply {
            center(location.toLatLng())
            radius(isochroneInMeters.toDouble())
            strokeWidth(1f)
            strokeColor(strokeColor)
            fillColor(fillColor)

            clickable(true)
        }
        isochroneCircle.clear()
        val collection = isochroneCircle
        val circle = try {
            collection.addCircle(circleOptions)
        } catch (e: RemoteException) {
            throw RuntimeRemoteException(e)
        }
        try {
            circle.tag = "isochrone"
        } catch (e: RemoteException) {
            throw RuntimeRemoteException(e)
        }
    }
}
