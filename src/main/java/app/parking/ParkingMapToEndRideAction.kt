/*
 * Describes one navigation step from the parking map fragment to the end-ride-with-picture
 * fragment. It carries the trips, an optional parking area and the Bluetooth-scanning flag. The
 * navigation component reads actionId as the destination and arguments as the payload.
 * argPenaltyParking is not a constructor value: it is fixed to true in hashCode, arguments and
 * toString.
 */
package app.parking

import android.os.Bundle
import android.os.Parcelable
import com.miroza.android.parking.model.ParkingArea
import com.miroza.android.trip.model.Trip
import androidx.navigation.NavDirections
import app.resources.ResourceIds
import util.ActionArgs
import util.ActionText
import java.io.Serializable

public class ParkingMapToEndRideAction(
    public val trips: Array<Trip>,
    public val parkingArea: ParkingArea?,
    public val btScanning: Boolean
) : NavDirections {
    public override val actionId: Int = ResourceIds.action_parkingMapFragment_to_endRideWithPictureFragment

    public override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other == null || other !is ParkingMapToEndRideAction) return false
        // The trips array is compared by reference.
        if (trips != other.trips) return false
        if (parkingArea != other.parkingArea) return false
        if (btScanning != other.btScanning) return false
        return true
    }

    public override fun hashCode(): Int {
        var result = 1231 // hash of argPenaltyParking = true
        // contentHashCode hashes the Trip elements, and an empty array gives 1. With empty trips,
        // a null parkingArea and btScanning false, the result is ((1231*31+1)*31+0)*31+1237 =
        // 36674919. Larger inputs wrap around silently in Int arithmetic.
        result = 31 * result + trips.contentHashCode()
        result = 31 * result + (parkingArea?.hashCode() ?: 0)
        result = 31 * result + (if(btScanning) 1231 else 1237)
        return result
    }

    public override val arguments: Bundle get() {
        val result = ActionArgs.bundle("argPenaltyParking", true)
        // putParcelableArray accepts this array only because Trip is a Parcelable type.
        result.putParcelableArray("argTrips", trips)
        // The branch is chosen by the declared ParkingArea class, not by the value, so a null
        // parkingArea is still stored under the same key. Parcelable is tested before
        // Serializable.
        if (Parcelable::class.java.isAssignableFrom(ParkingArea::class.java)) {
            result.putParcelable("argParkingArea", parkingArea as Parcelable?)
        } else if (Serializable::class.java.isAssignableFrom(ParkingArea::class.java)) {
            result.putSerializable("argParkingArea", parkingArea as Serializable?)
        } else {
            throw UnsupportedOperationException("${ParkingArea::class.java.name} must implement Parcelable or Serializable or must be an Enum.")
        }
        result.putBoolean("argBtScanning", btScanning)
        return result
    }

    public override fun toString(): String =
        ActionArgs.finish(ActionText.start("ActionParkingMapFragmentToEndRideWithPictureFragment(argPenaltyParking=true, argTrips=",
            trips.contentToString(), ", argParkingArea=").append(parkingArea).append(", argBtScanning="), btScanning,
        ")")
}
