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
import app.map.model.Bounds
import app.map.model.GeoPoint
import app.map.model.VehicleItem
import app.parking.ParkingAreaMapRenderer
import app.parking.model.ParkingArea2
import app.runtime.DelegatingCallback
import app.runtime.MoveCameraCallback
import app.util.ParamUtils
import app.viewmodel.ViewBindings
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

class MapDisplayController : MapDisplay, b7.d_2, b7.b_2.e_2, b7.b_2.f_2, b7.b_2.a_2 {

    private lateinit var mapFragment: b7.f_2
    private var googleMap: b7.b_2? = null
    private var mapFragmentHost: MapFragment? = null
    private lateinit var clusterManager: aa.c_2<VehicleItem>
    private lateinit var parkingAreaRenderer: ParkingAreaMapRenderer

    private var zoneCenters: da.c_2.a_2? = null

    private lateinit var serviceAreaPolygons: da.d_2.a_2
    private lateinit var zonePolygons: da.d_2.a_2
    private lateinit var isochroneCircle: da.a_2.a_3
    private lateinit var vehicleMarkers: da.c_2.a_2
    private lateinit var parkingPolyline: da.e_2.a_2
    private lateinit var directionsPolyline: da.e_2.a_2
    private var selneZoPolyline: da.e_2.a_2? = null


    override fun onZonesChanged(
        previous: VehicleItem?,
        current: VehicleItem?
    ) {
        if (::clusterManager.isInitialized) {
            if (previous != null) {
                val removeAlgorithm = clusterManager.d
                removeAlgorithm.M()
                try {
                    removeAlgorithm.c.Z(previous)
                } finally {
                    removeAlgorithm.W()
                }
            }
            val addAlgorithm = clusterManager.d
            addAlgorithm.M()
            try {
                val cachingAlgorithm = addAlgorithm.c
                if (cachingAlgorithm.c.X(current)) {
                    cachingAlgorithm.d.evictAll()
                }
            } finally {
                addAlgorithm.W()
            }
            clusterManager.d()
        }
    }

    @Synchronized
    override fun hideLoading() {
        if (::parkingPolyline.isInitialized) {
            parkingPolyline.b()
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
            map.a.apply {
                try {
                    H(MapStyleOptions.s(context, R.raw.map_flamingo_style))
                } catch (e: RemoteException) {
                    throw Z7.w_2(e)
                }
            }
            initialzoom?.apply {
                if (isValid())
                    map.d(S6.b_2.k(toLatLng(), initialZoomLevel ?: 16.6F))
            }
            val markersCollection = da.c_2(map)
            val circleCollection = da.a_2(map)
            val polygonCollection = da.d_2(map)
            val polylineCollection = da.e_2(map)

            zoneCenters =
                (markersCollection.e("zoneCenters") as da.c_2.a_2).also { it.f = InflaterHolder(inflater) }
            serviceAreaPolygons = polygonCollection.e("serviceArea")
            zonePolygons =
                polygonCollection.e("zones").also { it.c = this@MapDisplayController }
            isochroneCircle =
                (circleCollection.e("isochrone") as da.a_2.a_3).also { it.c = this@MapDisplayController }
            vehicleMarkers =
                (markersCollection.e("vehicleMarkers") as da.c_2.a_2).also { it.f = InflaterHolder(inflater) }
            parkingPolyline = polylineCollection.e("parkingPolyline")
            directionsPolyline = polylineCollection.e("directionsPolyline")
            selneZoPolyline =
                polylineCollection.e("selneZoPolyline").also { it.c = this@MapDisplayController }

            if (!::clusterManager.isInitialized) {
                try {
                    clusterManager = aa.c_2(context, map, markersCollection)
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

                // Replace the renderer: detach the old one's listeners, then attach the new one
                val manager = clusterManager
                val previousRenderer = manager.e
                previousRenderer.p = null
                previousRenderer.q = null
                manager.c.b()
                manager.b.b()
                val rendererManager = manager.e.c
                val itemMarkers = rendererManager.b
                itemMarkers.e = null
                itemMarkers.c = null
                itemMarkers.d = null
                val clusterMarkers = rendererManager.c
                clusterMarkers.e = null
                clusterMarkers.c = null
                clusterMarkers.d = null
                manager.e = renderer
                renderer.c()
                manager.e.p = manager.x
                manager.e.q = manager.w
                manager.d()

                manager.x = this@MapDisplayController
                val currentRenderer = manager.e
                currentRenderer.p = this@MapDisplayController
                manager.w = this@MapDisplayController
                currentRenderer.q = this@MapDisplayController
            }
            try {
                map.a.U(b7.y_2(this))
            } catch (e: RemoteException) {
                throw Z7.w_2(e)
            }
            try {
                map.a.R(b7.x_2(this))
            } catch (e: RemoteException) {
                throw Z7.w_2(e)
            }
            try {
                map.a.m0(b7.z_2(this))
            } catch (e: RemoteException) {
                throw Z7.w_2(e)
            }
            val paddingPx = (96 * context.resources.displayMetrics.density).roundToInt()
            try {
                map.a.K(paddingPx, 0)
            } catch (e: RemoteException) {
                throw Z7.w_2(e)
            }
            map.c().apply {
                try {
                    (b as c7.f_2).T()
                } catch (e: RemoteException) {
                    throw Z7.w_2(e)
                }
            }
            map.c().apply {
                try {
                    (b as c7.f_2).b0(true)
                } catch (e: RemoteException) {
                    throw Z7.w_2(e)
                }
            }
            map.c().apply {
                try {
                    (b as c7.f_2).o0()
                } catch (e: RemoteException) {
                    throw Z7.w_2(e)
                }
            }
            map.c().apply {
                try {
                    (b as c7.f_2).t()
                } catch (e: RemoteException) {
                    throw Z7.w_2(e)
                }
            }
            map.c().apply {
                try {
                    (b as c7.f_2).z0()
                } catch (e: RemoteException) {
                    throw Z7.w_2(e)
                }
            }
            try {
                map.a.a0()
            } catch (e: RemoteException) {
                throw Z7.w_2(e)
            }
            try {
                map.a.J0()
            } catch (e: RemoteException) {
                throw Z7.w_2(e)
            }
            if (checkPermissions) {
                try {
                    map.a.v0()
                } catch (e: RemoteException) {
                    throw Z7.w_2(e)
                }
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
                d = CameraPosition(LatLng(-39.04, 174.232), 7.2f, 0f, 0f)
            }
            mapFragment = b7.f_2.R0(opts)
        }
        return mapFragment
    }

    override fun updateMarkerCluster(
        path: io.realm.W_2<Point>, fillColor: Int, strokeColor: Int
    ) {

        if (!path.isEmpty()) {
            val polygonOptions = PolygonOptions().apply {
                v = false
                if (fillColor > -1) {
                    e = fillColor
                    c = 0f
                }
                if (strokeColor > -1) {
                    d = strokeColor
                    c = 5f
                }
            }
            path.forEach {
                val point = it.googleLatLng()
                com.google.android.gms.common.internal.m_2.i(point, "point must not be null.")
                polygonOptions.a.add(point)
            }
            serviceAreaPolygons.c(polygonOptions)
        }
    }


    override fun showTrips(parkingAreas: List<ParkingArea2>) {
        if (::parkingAreaRenderer.isInitialized) {
            googleMap?.let {
                parkingAreaRenderer.showParkingAreas(parkingAreas)
            }
        }
    }


    override fun clearMarkers() {
        if (::isochroneCircle.isInitialized) {
            isochroneCircle.b()
        }
    }

    override fun attachToMap(host: MapFragment) {
        mapFragmentHost = host
        if (::mapFragment.isInitialized) {
            if (Looper.getMainLooper() != Looper.myLooper()) {
                throw IllegalStateException("getMapAsync must be called on the main thread.")
            }
            // Deliver the callback now if the map delegate exists, otherwise queue it
            val fragmentDelegate = mapFragment.m0
            val lifecycleDelegate = fragmentDelegate.a
            if (lifecycleDelegate != null) {
                try {
                    (lifecycleDelegate as b7.n_2).b.j(b7.m_2(this))
                } catch (e: RemoteException) {
                    throw Z7.w_2(e)
                }
            } else {
                fragmentDelegate.h.add(this)
            }
        }
    }

    override fun showLoading() {
        try {
            if (::zonePolygons.isInitialized) {
                zonePolygons.b()
            }
        } catch (e: IllegalStateException) {
            FirebaseCrashlytics.getInstance().recordException(e)
        }
    }

    override fun hideVehicleSheet() {
        if (::serviceAreaPolygons.isInitialized &&
            serviceAreaPolygons.a.isNotEmpty()
        )
            serviceAreaPolygons.b()
    }

    override fun animateToVehicle(
        latLng: GeoPoint,
        zoom: Float?,
        function0: () -> Unit
    ) {
        (zoom?.let {
            S6.b_2.k(latLng.toLatLng(), it)
        } ?: S6.b_2.i(latLng.toLatLng()))
            .run {
                googleMap?.f(PendingCallback(this@MapDisplayController, this, function0))
            }

    }

    override fun a() {
        if (::clusterManager.isInitialized) {
            clusterManager.a()
        }
        mapFragmentHost?.onMapIdle()
    }

    override fun b(marker: d7.d_2): Boolean {
        var handled = false
        var parkingAreaShown: Boolean? = null
        mapFragmentHost?.let { host ->
            val tag: Any? = try {
                T6.d_2.m(marker.a.zzi())
            } catch (e: RemoteException) {
                throw Z7.w_2(e)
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
            handled = clusterManager.a.b(marker)
        }
        return handled
    }


    override fun refreshMap() {
        hideVehicleSheet()
        showLoading()
        if (::clusterManager.isInitialized) {
            clusterManager.b.b()
            clusterManager.c.b()
        }
        zoneCenters?.b()
        if (::parkingAreaRenderer.isInitialized) {
            parkingAreaRenderer.markers.b()
            parkingAreaRenderer.circles.b()
        }
        if (::isochroneCircle.isInitialized) {
            isochroneCircle.b()
        }
        hideLoading()
        clearSelection()
        googleMap?.apply {
            try {
                a.clear()
            } catch (e: RemoteException) {
                throw Z7.w_2(e)
            }
            e(0)
        }
        googleMap = null
        if (::mapFragment.isInitialized) {
            mapFragment.r0()
        }
        FirebaseCrashlytics.getInstance().log("Map destroyed")
    }

    override fun showZone(
        zone: Zone
    ) {
        if (zone.getPolygon()
                .isEmpty()
        ) return
        val fillColor = zone.fillColor().run { this + zone.fillAlpha() }
        val strokeColor = zone.strokeColor().run { this + zone.strokeAlpha() }
        val polygonOptions = PolygonOptions().apply {
            v = true
            if (fillColor > -1) {
                e = fillColor
                c = 0f
            }
            if (strokeColor > -1) {
                d = strokeColor
                c = 5f
            }
        }.apply {
            zone.getPolygon().forEach { point ->
                val latLng = point.googleLatLng()
                com.google.android.gms.common.internal.m_2.i(latLng, "point must not be null.")
                this.a.add(latLng)
            }
        }

        zonePolygons
            .c(polygonOptions)
            .run {
                try {
                    a.zzy(T6.d_2(zone))
                } catch (e: RemoteException) {
                    throw Z7.w_2(e)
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
                    LatLng(a.a - 0.001, a.b - 0.001),
                    LatLng(b.a + 0.001, b.b + 0.001)
                )
            }
        val update = S6.b_2.j(latLngBounds, 10)
        googleMap?.f(DelegatingCallback(2, this, update))
    }

    override fun drawPath(
        context: Context,
        origin: GeoPoint,
        destination: GeoPoint
    ) {
        hideLoading()
        ViewBindings.createRoute(context, origin.toLatLng(), destination.toLatLng())
            .also {
                parkingPolyline.c(it)
            }
    }

    override fun showVehicles(context: Context, list: List<GeoPoint>) {
        resetCamera()
        if (::directionsPolyline.isInitialized && list.isNotEmpty()) {
            val routePoints = list.map { it.toLatLng() }

            val strokeColor = m2.a_2.getColor(context, R.color.colorPrimaryTransparent)
            val pattern: List<PatternItem> = listOf(
                Dash(20f), Gap(20f)
            )

            val polylineOptions = PolylineOptions().apply {
                u = RoundCap()
                v = RoundCap()
                w = 2
                x = pattern
                c = strokeColor
                s(routePoints)
            }

            polylineOptions
                .run { directionsPolyline.c(this) }
        }
    }

    override fun l(polygon: d7.e_2) {
        (polygon.a() as? Zone)
            ?.let { zone ->
                mapFragmentHost?.let { host ->
                    host.vehicleBottomSheet.sheet?.close()
                    host.parkingAreaBottomSheet.sheet?.hide()
                    host.backPressedCallback.f(false)
                    host.cycleLaneBottomSheet.sheet?.hide()

                    host.mapDisplay.setPadding(
                        (48 * host.H0().resources.displayMetrics.density).roundToInt(),
                        (320 * host.H0().resources.displayMetrics.density).roundToInt()
                    )
                    host.mapDisplay.resetCamera()
                    val sheet = host.zoneBottomSheet.findSheet()
                    if (sheet != null) {
                        val context2 = host.T()
                        val binding = sheet.binding
                        binding?.zoneName?.text = zone.getName()
                        binding?.zoneMessage?.text = zone.getMessage()
                        if (context2 != null && binding != null)
                            binding.zoneColor.setBackgroundColor(m2.a_2.getColor(context2, zone.fillColorResId()))
                        val behavior = BottomSheetBehavior.from(sheet)
                        behavior.K(3)
                        behavior.I(true)
                        sheet.backPressedCallback.f(true)
                    }
                    sheet?.onBackPressed?.let { callback ->
                        host.R()?.h()?.a(
                            host.a0(),
                            callback
                        )
                    }
                    val event = AnalyticsEvent.MAP_ZONE
                    event.params = ParamUtils.withParam(event.params, "item_id", zone.getId().toString())
                    host.analytics.log(event)
                }
            }
    }


    @Synchronized
    override fun clearSelection() {
        if (::vehicleMarkers.isInitialized) {
            vehicleMarkers.b()
        }
    }


    override fun n(map: b7.b_2) {
        googleMap = map
        mapFragmentHost?.onMapReady()
    }

    override fun getZoomLevel(): Float? {
        return googleMap
            ?.b()
            ?.b
    }
    override fun isZoomAbove(limit: Float): Boolean? {
        val zoom = getZoomLevel()
        return zoom?.let { it > limit }
    }
    override fun isZoomBelow(limit: Float): Boolean? {
        val zoom = googleMap?.b()?.b

        return zoom?.let { it < limit }
    }

    override fun getSelectedRoute(): Bounds? {

        return googleMap?.let {
            val projection = try {
                it.a.projection
            } catch (e: RemoteException) {
                throw Z7.w_2(e)
            }
            val region = try {
                projection.N()
            } catch (e: RemoteException) {
                throw Z7.w_2(e)
            }
            region?.e
        }?.let {
            Bounds(
                it.b.a, it.b.b,
                it.a.a, it.a.b,
            )
        } }
    override fun isMapReady() = true

    override fun resetCamera() {
        if (::directionsPolyline.isInitialized) {
            directionsPolyline.b()
        }
    }

    override fun getCurrentLocation(): GeoPoint? {
        return googleMap?.b()?.a?.let { GeoPoint(it.a, it.b) }
    }

    override fun setPadding(top: Int, bottom: Int) {
        googleMap?.apply {
            try {
                a.K(top, bottom)
            } catch (e: RemoteException) {
                throw Z7.w_2(e)
            }
        }
    }

    override fun showVehicleMarkers(
        vehicles: List<Vehicle>,
        forceUpdate: Boolean,
        selectedVehicleId: Int?
    ) {
        if (::clusterManager.isInitialized) {
            val clearAlgorithm = clusterManager.d
            clearAlgorithm.M()
            try {
                clearAlgorithm.X()
            } finally {
                clearAlgorithm.W()
            }
            val items = vehicles.map {
                val id = it.getId()
                VehicleItem(
                    it,
                    (selectedVehicleId == null || id != selectedVehicleId)
                    && forceUpdate
                )
            }
            val addAlgorithm = clusterManager.d
            addAlgorithm.M()
            try {
                val cachingAlgorithm = addAlgorithm.c
                val algorithm = cachingAlgorithm.c
                var changed = false
                for (item in items) {
                    if (algorithm.X(item)) {
                        changed = true
                    }
                }
                if (changed) {
                    cachingAlgorithm.d.evictAll()
                }
            } finally {
                addAlgorithm.W()
            }
            clusterManager.d()
        }
    }

    override fun showVehicleList(context: Context, list: List<Vehicle>, title: String) {
        val icon = VehicleClusterRenderer.IconFactory.fromResource(context, R.drawable.ic_active_flamingo)
        synchronized(this) {
            list
                .forEach {
                    vehicleMarkers
                        .c(
                            MarkerOptions()
                                .apply {
                                    a = it.getPosition().toLatLng()
                                    d = icon
                                    b = it.getRegistration()
                                    c = title
                                }
                        ).b()
                }
        }
    }

    override fun moveCamera(latLng: GeoPoint, zoom: Float?) {
        (zoom?.let {
            S6.b_2.k(latLng.toLatLng(), it)
        } ?: S6.b_2.i(latLng.toLatLng()))
            .run {
                googleMap?.f(MoveCameraCallback(this@MapDisplayController, this))
            }
    }

    override fun showInfoWindow(context: Context, location: GeoPoint, isochroneInMeters: Int) {
        val fillColor = m2.a_2.getColor(context, R.color.colorPrimaryMoreTransparent)
        val strokeColor = m2.a_2.getColor(context, R.color.colorPrimary)

        val circleOptions = CircleOptions().apply {
            a = location.toLatLng()
            b = isochroneInMeters.toDouble()
            c = 1f
            d = strokeColor
            e = fillColor

            u = true
        }
        isochroneCircle.b()
        val collection = isochroneCircle
        val map = collection.`this$0$`.a
        val circle = try {
            d7.c_2(map.a.x(circleOptions))
        } catch (e: RemoteException) {
            throw Z7.w_2(e)
        }
        collection.a(circle)
        try {
            circle.a.zzv(T6.d_2("isochrone"))
        } catch (e: RemoteException) {
            throw Z7.w_2(e)
        }
    }
}
