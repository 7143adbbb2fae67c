/*
 * Declares the operations that MapFragment's map layer offers. These cover attaching to the
 * fragment; drawing vehicles, markers, clusters, trips, zones and routes; moving and animating the
 * camera; and showing info windows and loading state. It also reports readiness, zoom, the
 * selected route and the current location. Behaviour is defined entirely by whichever class
 * implements it.
 */
package app.map

import android.content.Context
import android.view.LayoutInflater
import androidx.fragment.app.Fragment
import com.miroza.android.map.MapFragment
import com.miroza.android.map.model.Vehicle
import com.miroza.android.region.model.Zone
import mapgeo.LatLngBounds as Bounds
import mapgeo.LatLng as GeoPoint
import io.realm.RealmList
import com.miroza.android.region.model.Point
import mapgeo.ClusteredVehicle
import app.parking.ParkingArea2

interface MapDisplay {
    fun showMarkerInfo(
        context: Context,
        latLng: GeoPoint?,
        zoom: Float?,
        layoutInflater: LayoutInflater,
        needDrawPolyline: Boolean
    )

    fun showVehicleList(
        context: Context,
        vehicles: List<Vehicle>,
        markerUid: String,
    )

    fun attachToMap(mapFragment: MapFragment)
    fun showVehicles(
        context: Context,
        locations: List<GeoPoint>
    )
    fun showVehicleMarkers(
        vehicles: List<Vehicle>,
        showCardOnVehicleSelection: Boolean,
        rideCost: Int?,
    )

    fun showTrips(vehicles: List<ParkingArea2>)
    fun clearMarkers()
    fun showInfoWindow(context: Context, latLng: GeoPoint, markerType: Int)
    fun moveCamera(latLng: GeoPoint, zoom: Float?)
    fun clearSelection()
    fun createInfoFragment(context: Context): Fragment
    fun resetCamera()
    fun refreshMap()
    fun animateToVehicle(
        latLng: GeoPoint,
        zoom: Float?,
        finishDelegate: () -> Unit,
    )

    fun hideVehicleSheet()
    fun updateMarkerCluster(
        threeClusterObjects: RealmList<Point>,
        threeClusterCount: Int,
        threeClusterRadius: Int,
    )

    fun showRoute(selectedRoute: Bounds)
    fun setPadding(left: Int, top: Int)
    fun showLoading()
    fun hideLoading()

    fun drawPath(context: Context, origin: GeoPoint, destination: GeoPoint)
    fun onZonesChanged(oldZones: ClusteredVehicle?, newZones: ClusteredVehicle?)
    fun isMapReady(): Boolean
    /**
     * getZoomLevel, isZoomAbove and isZoomBelow can answer null, so each caller must decide what
     * null means; PaymentSheetHandler acts only on an explicit true from isZoomBelow.
     */
    fun getZoomLevel(): Float?
    fun isZoomAbove(value: Float): Boolean?
    fun isZoomBelow(value: Float): Boolean?

    fun showZone(zoomedZone: Zone)

    /**
     * Both getters may return null, so callers must handle a missing route or location.
     */
    fun getSelectedRoute(): Bounds?
    fun getCurrentLocation(): GeoPoint?

}
