/*
 * An immutable coordinate pair with value equality, convertible to the Google Maps and Mapbox
 * coordinate types. toString gives "lat,lng".
 */
package mapgeo

import com.google.android.gms.maps.model.LatLng as GoogleLatLng
import com.mapbox.mapboxsdk.geometry.LatLng as MapboxLatLng

class LatLng(val latitude: Double, val longitude: Double) {
    override fun toString(): String {
        return "$latitude,$longitude"
    }

    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (javaClass != other?.javaClass) return false

        other as LatLng

        if (latitude != other.latitude) return false
        if (longitude != other.longitude) return false

        return true
    }

    override fun hashCode(): Int {
        var result = latitude.hashCode()
        result = 31 * result + longitude.hashCode()
        return result
    }

    val lat get() = latitude
    val lng get() = longitude

    fun toGoogleLatLng() = GoogleLatLng(latitude, longitude)
    /**
     * Returns the Google type, exactly as toGoogleLatLng does.
     */
    fun toLatLng() = toGoogleLatLng()
    fun toMapboxLatLng() = MapboxLatLng(latitude, longitude)

    /**
     * Any point on the equator or the prime meridian counts as having no coordinates; for example
     * (0.0, 12.5) returns false.
     */
    fun hasCoordinates(): Boolean = latitude != 0.0 && longitude != 0.0
}
