/*
 * Measures the distance from a parking area's centre to a point using Android's
 * Location.distanceBetween.
 */
package app.parking

import android.location.Location
import com.miroza.android.parking.model.ParkingArea
import mapgeo.LatLng as GeoPoint

/**
 * Metres from the centre of the parking area to [point], along the earth's surface.
 */
fun ParkingArea.distanceTo(point: GeoPoint): Double {
    val result = FloatArray(1)
    // With a one-element array, only the distance in metres is written. Bearings would need a
    // longer array.
    Location.distanceBetween(latitude, longitude, point.latitude, point.longitude, result)
    return result[0].toDouble()
}
