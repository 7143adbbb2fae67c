/*
 * Carries the arguments for the navigation action from the end-ride confirmation screen to the
 * parking map. Every read of arguments writes the trips, an optional parking area and a
 * Bluetooth-scanning flag into a new Bundle, under the keys the destination reads. equals,
 * hashCode and toString are built over the same three values.
 */
package app.ride.ui

import android.os.Bundle
import android.os.Parcelable
import androidx.navigation.NavDirections
import app.resources.ResourceIds
import com.miroza.android.parking.model.ParkingArea
import com.miroza.android.trip.model.Trip
import java.io.Serializable

class ConfirmEndRideToParkingMapDirections(
    val trips: Array<Trip>,
    val parkingArea: ParkingArea?,
    val btScanning: Boolean
) : NavDirections {
    override val actionId: Int =
        ResourceIds.action_confirmEndRideFragment_to_parkingMapFragment

    override val arguments: Bundle
        get() {
            val result = Bundle()
            result.putString("argParkingStatus", "argTrips")
            result.putParcelableArray("argTrips", trips)
            // The branch depends on the declared ParkingArea class, not on the value, so it is the
            // same on every call; a null parkingArea is stored as null in either branch.
            if (Parcelable::class.java.isAssignableFrom(ParkingArea::class.java)) {
                result.putParcelable("argParkingArea", this.parkingArea as Parcelable?)
            } else {
                if (!Serializable::class.java.isAssignableFrom(ParkingArea::class.java)) {
                    // Reading arguments fails here if ParkingArea is neither Parcelable nor
                    // Serializable.
                    throw UnsupportedOperationException(
                        ParkingArea::class.java.name + " must implement Parcelable or Serializable or must be an Enum."
                    )
                }
                result.putSerializable("argParkingArea", this.parkingArea as Serializable?)
            }
            result.putBoolean("argBtScanning", this.btScanning)
            return result
        }

    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other !is ConfirmEndRideToParkingMapDirections) return false
        // the trips array is compared by reference
        if (trips != other.trips) return false
        if (parkingArea != other.parkingArea) return false
        if (btScanning != other.btScanning) return false
        return true
    }

    override fun hashCode(): Int {
        // Hashes the trips contents, so instances equal under equals also hash alike; btScanning
        // adds 1231 or 1237, the values Boolean.hashCode gives.
        var result = 1319426760 + trips.contentHashCode()
        result = 31 * result + (parkingArea?.hashCode() ?: 0)
        result = 31 * result + (if (btScanning) 1231 else 1237)
        return result
    }

    override fun toString(): String {
        // contentToString prints the trips element by element rather than as an array reference.
        return "ActionConfirmEndRideFragmentToParkingMapFragment(argParkingStatus=" + "argTrips" + ", argTrips=" + trips.contentToString() + ", argParkingArea=" + parkingArea + ", argBtScanning=" + btScanning + ")"
    }
}
