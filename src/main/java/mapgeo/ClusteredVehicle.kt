/*
 * Wraps a Vehicle as an item for the Google Maps Android clustering utility. Its position comes
 * from the vehicle's coordinates and its title from the registration, and it has no snippet or
 * z-index. Equality and the hash use the registration, the status and the dot flag, but not the
 * position.
 */
package mapgeo

import com.miroza.android.map.model.Vehicle
import com.google.android.gms.maps.model.LatLng as GoogleLatLng
import com.google.maps.android.clustering.ClusterItem

class ClusteredVehicle(val vehicle: Vehicle, val displayAsDot: Boolean) : ClusterItem {
    override fun getPosition(): GoogleLatLng = vehicle.position.toGoogleLatLng()
    override fun getTitle(): String = vehicle.registration
    override fun getSnippet(): String? = null
    override fun getZIndex(): Float? = null

    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (javaClass != other?.javaClass) return false

        other as ClusteredVehicle

        // A vehicle that moves but keeps its status and dot flag still compares equal, because
        // only these three fields are compared, matching hashCode.
        if (vehicle.registration != other.vehicle.registration) return false
        if (vehicle.status != other.vehicle.status) return false
        if (displayAsDot != other.displayAsDot) return false

        return true
    }

    override fun hashCode(): Int {
        var result = vehicle.registration.hashCode()
        result = 31 * result + vehicle.status.hashCode()
        result = 31 * result + displayAsDot.hashCode()
        return result
    }

    override fun toString(): String {
        return "ClusteredVehicle(vehicle=$vehicle, displayAsDot=$displayAsDot)"
    }
}
