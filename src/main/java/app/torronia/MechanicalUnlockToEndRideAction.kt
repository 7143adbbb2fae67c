/*
 * Navigation directions from the mechanical unlock screen to the end-ride-with-picture screen,
 * carrying only the trips, while the penalty, parking area and Bluetooth-scanning arguments are
 * fixed at false or null. Each read of arguments builds a fresh Bundle, and hashCode and toString
 * reflect the same fixed values.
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

class MechanicalUnlockToEndRideAction(val trips: Array<Trip>?) : NavDirections {

    override val actionId: Int = ResourceIds.action_mechanicalUnlockFragment_to_endRideWithPictureFragment

    override val arguments: Bundle
        get() = Bundle().apply {
            putBoolean("argPenaltyParking", false)
            putParcelableArray("argTrips", this@MechanicalUnlockToEndRideAction.trips as? Array<Parcelable>)
            // The parking area slot is always null, but the Parcelable or Serializable check still
            // picks which put method stores it, and it throws if ParkingArea implements neither.
            if (Parcelable::class.java.isAssignableFrom(ParkingArea::class.java)) {
                putParcelable("argParkingArea", null as? Parcelable)
            } else if (Serializable::class.java.isAssignableFrom(ParkingArea::class.java)) {
                putSerializable("argParkingArea", null as? Serializable)
            } else {
                throw UnsupportedOperationException(ParkingArea::class.java.name + " must implement Parcelable or Serializable or" + " must be an Enum.")
            }
            putBoolean("argBtScanning", false)
        }

    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other !is MechanicalUnlockToEndRideAction) return false
        if (trips as? Object != other.trips as? Object) return false
        if (null != null) return false
        return true
    }

    override fun hashCode(): Int {
        var result = false.hashCode()
        result = 31 * result + Arrays.hashCode(trips)
        // the absent parking area contributes 0
        result = 961 * result + false.hashCode()
        return result
    }

    override fun toString(): String {
        return "ActionMechanicalUnlockFragmentToEndRideWithPictureFragment(argPenaltyParking=false, " +
                "argTrips=${Arrays.toString(trips)}, argParkingArea=null, argBtScanning=false)"
    }
}
