/*
 * Navigation directions from the TorroNia screen to the end-ride-with-picture screen, with every
 * argument supplied by the caller: penalty flag, trips, optional parking area and
 * Bluetooth-scanning flag. Each read of arguments writes them into a new Bundle, choosing
 * Parcelable or Serializable storage for the parking area by reflection on its class. hashCode
 * hashes the trips array by content and mixes in each field with the multiplier 31.
 */
package app.torronia

import android.os.Bundle
import android.os.Parcelable
import androidx.navigation.NavDirections
import app.resources.ResourceIds
import com.miroza.android.parking.model.ParkingArea
import com.miroza.android.trip.model.Trip
import java.io.Serializable
import java.util.Arrays

class TorroNiaToEndRideAction(
    val penaltyParking: Boolean,
    val trips: Array<Trip>,
    val parkingArea: ParkingArea?,
    val btScanning: Boolean
) : NavDirections {

    override val actionId: Int = ResourceIds.action_torroNiaFragment_to_endRideWithPictureFragment

    override val arguments: Bundle
        get() = Bundle().apply {
            putBoolean("argPenaltyParking", this@TorroNiaToEndRideAction.penaltyParking)
            // This is a hard cast, unlike the as? used in some sibling actions, so a failed cast
            // throws instead of storing null.
            putParcelableArray("argTrips", this@TorroNiaToEndRideAction.trips as Array<Parcelable>)
            if (Parcelable::class.java.isAssignableFrom(ParkingArea::class.java)) {
                putParcelable("argParkingArea", this@TorroNiaToEndRideAction.parkingArea as? Parcelable)
            } else if (Serializable::class.java.isAssignableFrom(ParkingArea::class.java)) {
                putSerializable("argParkingArea", this@TorroNiaToEndRideAction.parkingArea as? Serializable)
            } else {
                throw UnsupportedOperationException(ParkingArea::class.java.name + " must implement Parcelable or Serializable or" + " must be an Enum.")
            }
            putBoolean("argBtScanning", this@TorroNiaToEndRideAction.btScanning)
        }

    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other !is TorroNiaToEndRideAction) return false
        if (penaltyParking != other.penaltyParking) return false
        if (trips as? Object != other.trips as? Object) return false
        if (parkingArea != other.parkingArea) return false
        if (btScanning != other.btScanning) return false
        return true
    }

    override fun hashCode(): Int {
        var result = penaltyParking.hashCode()
        // For example, penaltyParking false gives 1237, and an empty trips array (Arrays.hashCode
        // of 1) then gives 1237 × 31 + 1 = 38348.
        result = 31 * result + Arrays.hashCode(trips)
        result = 31 * result + (parkingArea?.hashCode() ?: 0)
        result = 31 * result + btScanning.hashCode()
        return result
    }

    override fun toString(): String {
        return "ActionTorroNiaFragmentToEndRideWithPictureFragment(argPenaltyParking=" +
                "$penaltyParking, argTrips=${Arrays.toString(trips)}, argParkingArea=$parkingArea, " +
                "argBtScanning=$btScanning)"
    }
}
