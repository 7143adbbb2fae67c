/*
 * Carries the trips, parking area and Bluetooth-scanning flag for the navigation action from the
 * end-ride confirmation to the picture screen, and packs them into a Bundle when asked. Because
 * argTrips is an array, equality, hashing and the string form are written by hand over the array
 * contents. The members a data class generates would compare the array by reference.
 */
package app.ride.ui

import android.os.Bundle
import android.os.Parcelable
import androidx.navigation.NavDirections
import com.miroza.android.R
import com.miroza.android.parking.model.ParkingArea
import com.miroza.android.trip.model.Trip
import java.io.Serializable

data class ConfirmEndRideToPictureAction(
    val argTrips: Array<Trip>,
    val argParkingArea: ParkingArea?,
    val argBtScanning: Boolean
) : NavDirections {
    override val actionId: Int = R.id.action_confirmEndRideFragment_to_endRideWithPictureFragment

    /**
     * A fresh Bundle is built on every read, and the destination has to read back these same key
     * strings.
     */
    override val arguments: Bundle
        get() = Bundle().apply {
            putParcelableArray("argTrips", argTrips)
            putBoolean("argPenaltyParking", false)

            // ParkingArea is stored as Parcelable or as Serializable, depending on which one the
            // class implements. A null area is still put under the key in either branch. A type
            // that implements neither makes every read of arguments throw.
            if (Parcelable::class.java.isAssignableFrom(ParkingArea::class.java)) {
                putParcelable("argParkingArea", argParkingArea as Parcelable?)
            } else if (Serializable::class.java.isAssignableFrom(ParkingArea::class.java)) {
                putSerializable("argParkingArea", argParkingArea as Serializable?)
            } else {
                throw UnsupportedOperationException(
                    ParkingArea::class.java.name + " must implement Parcelable or " + "Serializable or must be an Enum."
                )
            }

            putBoolean("argBtScanning", argBtScanning)
        }

    override fun equals(other: Any?): Boolean {
        if (this === other) {
            return true
        }

        if (other !is ConfirmEndRideToPictureAction) {
            return false
        }

        if (!argTrips.contentEquals(other.argTrips)) {
            return false
        }

        if (argParkingArea != other.argParkingArea) {
            return false
        }

        if (argBtScanning != other.argBtScanning) {
            return false
        }

        return true
    }

    override fun hashCode(): Int {
        // argPenaltyParking is always false
        var result = false.hashCode()
        // contentHashCode gives actions that are equal by array contents the same hash, as equals
        // requires.
        result = 31 * result + argTrips.contentHashCode()
        result = 31 * result + (argParkingArea?.hashCode() ?: 0)
        result = 31 * result + argBtScanning.hashCode()
        return result
    }

    override fun toString(): String {
        return "ActionConfirmEndRideFragmentToEndRideWithPictureFragment(argPenaltyParking=false, argTrips=" +
            argTrips.contentToString() + ", argParkingArea=" + argParkingArea + ", argBtScanning=" + argBtScanning + ")"
    }
}
