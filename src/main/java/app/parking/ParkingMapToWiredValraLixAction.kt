/*
 * Describes the navigation step from the parking map fragment to the wiredValraLix fragment. The
 * constructor parameters and argument keys match the valraLix action, including argPenaltyParking
 * fixed to true. Only the actionId and the class name in toString tell them apart. equals and
 * hashCode combine the same fields in the same order, and arguments turns them into a Bundle keyed
 * by the arg-prefixed names.
 */
package app.parking

import android.os.Bundle
import android.os.Parcelable
import com.miroza.android.map.model.CurrentLocation
import com.miroza.android.parking.model.ParkingArea
import com.miroza.android.trip.model.Trip
import androidx.navigation.NavDirections
import app.resources.ResourceIds
import util.ActionArgs
import util.ActionText
import java.io.Serializable

public class ParkingMapToWiredValraLixAction(
    public val trips: Array<Trip>,
    public val currentLocation: CurrentLocation?,
    public val parkingArea: ParkingArea?,
    public val btScanning: Boolean
) : NavDirections {
    public override val actionId: Int = ResourceIds.action_parkingMapFragment_to_wiredValraLixFragment

    public override fun equals(other: Any?): Boolean {
        if (this === other) return true
        // A ParkingMapToValraLixAction with the same values is still not equal, because the class
        // check comes first.
        if (other == null || other !is ParkingMapToWiredValraLixAction) return false
        // The trips array is compared by reference.
        if (trips != other.trips) return false
        if (currentLocation != other.currentLocation) return false
        if (parkingArea != other.parkingArea) return false
        if (btScanning != other.btScanning) return false
        return true
    }

    public override fun hashCode(): Int {
        // The hash would equal that of a ParkingMapToValraLixAction with the same values, since
        // the seed and the field order are identical.
        var result = 1231 // hash of argPenaltyParking = true
        result = 31 * result + trips.contentHashCode()
        result = 31 * result + (currentLocation?.hashCode() ?: 0)
        result = 31 * result + (parkingArea?.hashCode() ?: 0)
        result = 31 * result + (if(btScanning) 1231 else 1237)
        return result
    }

    public override val arguments: Bundle get() {
        val result = ActionArgs.bundle("argPenaltyParking", true)
        // The trips array is put as-is, with no check on its length, so an empty array is allowed.
        result.putParcelableArray("argTrips", trips)
        if (Parcelable::class.java.isAssignableFrom(CurrentLocation::class.java)) {
            // A null currentLocation is stored as a null entry under the key, not left out.
            result.putParcelable("argCurrentLocation", currentLocation as Parcelable?)
        } else if (Serializable::class.java.isAssignableFrom(CurrentLocation::class.java)) {
            result.putSerializable("argCurrentLocation", currentLocation as Serializable?)
        } else {
            throw UnsupportedOperationException("${CurrentLocation::class.java.name} must implement Parcelable or Serializable or must be an Enum.")
        }
        if (Parcelable::class.java.isAssignableFrom(ParkingArea::class.java)) {
            // The choice depends only on the ParkingArea class, so this branch is decided the same
            // way on every call.
            result.putParcelable("argParkingArea", parkingArea as Parcelable?)
        } else if (Serializable::class.java.isAssignableFrom(ParkingArea::class.java)) {
            result.putSerializable("argParkingArea", parkingArea as Serializable?)
        } else {
            throw UnsupportedOperationException("${ParkingArea::class.java.name} must implement Parcelable or Serializable or must be an Enum.")
        }
        // The key name must match what the destination reads.
        result.putBoolean("argBtScanning", btScanning)
        return result
    }

    public override fun toString(): String =
        ActionArgs.finish(ActionText.start("ActionParkingMapFragmentToWiredValraLixFragment(argPenaltyParking=true, argTrips=", trips.contentToString(),
            ", argCurrentLocation=").append(currentLocation).append(", argParkingArea=").append(parkingArea)
            .append(", argBtScanning="), btScanning, ")")
}
