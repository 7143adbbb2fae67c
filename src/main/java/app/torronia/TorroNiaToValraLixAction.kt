/*
 * Navigation directions from the TorroNia screen to the ValraLix screen, passing the trips, an
 * optional current location, an optional parking area and the Bluetooth-scanning flag. Penalty
 * parking is not a field: it is always written as true. hashCode and toString reproduce that fixed
 * value, while equals leaves it out because every instance shares it. Each read of arguments
 * builds a new Bundle.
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

class TorroNiaToValraLixAction(
    val trips: Array<Trip>,
    val currentLocation: CurrentLocation?,
    val parkingArea: ParkingArea?,
    val btScanning: Boolean
) : NavDirections {

    override val actionId: Int = ResourceIds.action_torroNiaFragment_to_valraLixFragment

    override val arguments: Bundle
        get() = Bundle().apply {
            // This is fixed at true here, where the wired variant writes false. The two actions
            // otherwise carry the same argument keys.
            putBoolean("argPenaltyParking", true)
            putParcelableArray("argTrips", this@TorroNiaToValraLixAction.trips as? Array<Parcelable>)
            // The location and the parking area each go through the same reflective check. A class
            // that implements Parcelable is stored that way, one that implements Serializable is
            // stored that way, and one that implements neither raises
            // UnsupportedOperationException while the bundle is being built.
            if (Parcelable::class.java.isAssignableFrom(CurrentLocation::class.java)) {
                putParcelable("argCurrentLocation", this@TorroNiaToValraLixAction.currentLocation as? Parcelable)
            } else if (Serializable::class.java.isAssignableFrom(CurrentLocation::class.java)) {
                putSerializable("argCurrentLocation", this@TorroNiaToValraLixAction.currentLocation as? Serializable)
            } else {
                throw UnsupportedOperationException(CurrentLocation::class.java.name + " must implement Parcelable or Serializable or" + " must be an Enum.")
            }
            if (Parcelable::class.java.isAssignableFrom(ParkingArea::class.java)) {
                putParcelable("argParkingArea", this@TorroNiaToValraLixAction.parkingArea as? Parcelable)
            } else if (Serializable::class.java.isAssignableFrom(ParkingArea::class.java)) {
                putSerializable("argParkingArea", this@TorroNiaToValraLixAction.parkingArea as? Serializable)
            } else {
                throw UnsupportedOperationException(ParkingArea::class.java.name + " must implement Parcelable or Serializable or" + " must be an Enum.")
            }
            putBoolean("argBtScanning", this@TorroNiaToValraLixAction.btScanning)
        }

    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other !is TorroNiaToValraLixAction) return false
        if (trips as? Object != other.trips as? Object) return false
        if (currentLocation != other.currentLocation) return false
        if (parkingArea != other.parkingArea) return false
        if (btScanning != other.btScanning) return false
        return true
    }

    override fun hashCode(): Int {
        // Seeding with true.hashCode(), 1231, keeps the fixed penalty argument in the hash. With
        // an empty trips array, the next step gives 1231 × 31 + 1 = 38162.
        var result = true.hashCode()
        result = 31 * result + Arrays.hashCode(trips)
        result = 31 * result + (currentLocation?.hashCode() ?: 0)
        result = 31 * result + (parkingArea?.hashCode() ?: 0)
        result = 31 * result + btScanning.hashCode()
        return result
    }

    override fun toString(): String {
        return "ActionTorroNiaFragmentToValraLixFragment(argPenaltyParking=true, " +
                "argTrips=${Arrays.toString(trips)}, argCurrentLocation=$currentLocation, " +
                "argParkingArea=$parkingArea, argBtScanning=$btScanning)"
    }
}
