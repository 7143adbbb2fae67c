/*
 * The contract between a screen that hosts a small map and the Google Maps or Mapbox
 * implementation behind it. The host forwards each Android lifecycle call and calls onEnterMap to
 * start loading. It then waits for Callback.initMap, which the contract's own comment gives as the
 * moment drawing may start, before it calls any draw or show method. onCreateView sets up
 * gestures, the rider's location and info windows. The draw and show methods then put trips, point
 * pairs, parking areas, a vehicle, zones and the service area on the map.
 */
package app.map

import android.content.Context
import android.os.Bundle
import android.view.LayoutInflater
import app.parking.ParkingArea2
import com.google.android.gms.maps.model.LatLng
import com.miroza.android.map.model.Vehicle
import com.miroza.android.region.model.Point
import com.miroza.android.region.model.Zone
import io.realm.RealmList
import mapgeo.LatLng as GeoPoint
import mapgeo.LatLngBounds as Bounds

/**
 * A small map shown inside a screen (a trip in the history, the parking check, the payment of a
 * trip), drawn by Google Maps ([MapViewController]) or Mapbox ([app.map2.MapScreenPresenter]). The
 * host forwards its lifecycle and is told through [Callback] when the map can draw.
 */
interface MapView2 {
    fun onCreate(savedInstanceState: Bundle?)
    fun onStart()
    fun onResume()
    fun onPause()
    fun onStop()
    fun onDestroy()
    fun onLowMemory()
    fun onSaveState(bundle: Bundle?)

    /** Starts loading the map; [Callback.initMap] follows once it can draw. */
    fun onEnterMap()
    fun onExitMap()
    fun onViewDestroyed()

    /** Sets the map up once it is ready: gestures, the rider's location, info windows. */
    fun onCreateView(context: Context, inflater: LayoutInflater?, showMyLocation: Boolean, enableGestures: Boolean)

    fun drawTrip(locations: List<LatLng>, startPosition: GeoPoint, endPosition: GeoPoint?, context: Context)
    fun showTrip(bounds: Bounds)
    fun showPoints(context: Context, origin: GeoPoint, destination: GeoPoint)
    fun showMarkers(context: Context, markers: List<ParkingArea2>)
    fun showVehicle(context: Context, vehicle: Vehicle)
    fun showZone(zone: Zone)
    fun showServiceArea(serviceArea: RealmList<Point>)

    interface Callback {
        /** The map is ready and styled; drawing may start. */
        fun initMap()
    }
}
