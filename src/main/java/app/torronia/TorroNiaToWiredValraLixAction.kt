/*
 * Navigation directions from the TorroNia screen to the wired ValraLix screen. It has the same
 * fields as the non-wired action, but the penalty-parking argument is fixed at false. Each read of
 * arguments rebuilds the Bundle, storing the trips as a Parcelable array and choosing the storage
 * form of the location and parking area by reflection. equals compares the four fields, while
 * hashCode also folds in the fixed flag.
 */
package app.torronia

import android.os.Bundle
import android.os.Parcelable
import androidx.navigation.NavDirections
import app.resources.ResourceIds
import com.miroza.android.map.model.CurrentLocation
import com.miroza.android.parking.model.ParkingArea
import com.miroza.android.trip.model.Trip
import java.io.Serializable
import java.util.Arrays

class TorroNiaToWiredValraLixAction(
    val trips: Array<Trip>,
    val currentLocation: CurrentLocation?,
    val parkingArea: ParkingArea?,
    val btScanning: Boolean
) : NavDirections {

    override val actionId: Int = ResourceIds.action_torroNiaFragment_to_wiredValraLixFragment

    override val arguments: Bundle
        get() = Bundle().apply {
            putBoolean("argPenaltyParking", false)
            // This is a hard cast, so a failed cast throws where the non-wired action's as? would
            // store null.
            putParcelableArray("argTrips", this@TorroNiaToWiredValraLixAction.trips as Array<Parcelable>)
            if (Parcelable::class.java.isAssignableFrom(CurrentLocation::class.java)) {
                putParcelable("argCurrentLocation", this@TorroNiaToWiredValraLixAction.currentLocation as? Parcelable)
            } else if (Serializable::class.java.isAssignableFrom(CurrentLocation::class.java)) {
                putSerializable("argCurrentLocation", this@TorroNiaToWiredValraLixAction.currentLocation as? Serializable)
            } else {
                throw UnsupportedOperationException(CurrentLocation::class.java.name + " must implement Parcelable or Serializable or" + " must be an Enum.")
            }
            // A class implementing neither Parcelable nor Serializable throws here each time
            // arguments is read, not at construction.
            if (Parcelable::class.java.isAssignableFrom(ParkingArea::class.java)) {
                putParcelable("argParkingArea", this@TorroNiaToWiredValraLixAction.parkingArea as? Parcelable)
            } else if (Serializable::class.java.isAssignableFrom(ParkingArea::class.java)) {
                putSerializable("argParkingArea", this@TorroNiaToWiredValraLixAction.parkingArea as? Serializable)
            } else {
                throw UnsupportedOperationException(ParkingArea::class.java.name + " must implement Parcelable or Serializable or" + " must be an Enum.")
            }
            putBoolean("argBtScanning", this@TorroNiaToWiredValraLixAction.btScanning)
        }

    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other !is TorroNiaToWiredValraLixAction) return false
        if (trips as? Object != other.trips as? Object) return false
        if (currentLocation != other.currentLocation) return false
        if (parkingArea != other.parkingArea) return false
        if (btScanning != other.btScanning) return false
        return true
    }

    override fun hashCode(): Int {
        // false.hashCode() is 1237. With empty trips, null location and parking area, and
        // btScanning true, the steps run 1237 → 38348 → 1188788 → 36852428 → 36852428 × 31 + 1231
        // = 1142426499.
        var result = false.hashCode()
        result = 31 * result + Arrays.hashCode(trips)
        result = 31 * result + (currentLocation?.hashCode() ?: 0)
        result = 31 * result + (parkingArea?.hashCode() ?: 0)
        result = 31 * result + btScanning.hashCode()
        return result
    }

    override fun toString(): String {
        return "ActionTorroNiaFragmentToWiredValraLixFragment(argPenaltyParking=false, " +
                "argTrips=${Arrays.toString(trips)}, argCurrentLocation=$currentLocation, " +
                "argParkingArea=$parkingArea, argBtScanning=$btScanning)"
    }
}
