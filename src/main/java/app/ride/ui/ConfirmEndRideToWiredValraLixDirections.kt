/*
 * Builds the navigation arguments for moving from the end-ride confirmation screen to the
 * WiredValraLix destination. Each access to arguments creates a new Bundle with the trips, the
 * nullable current location and parking area, the scanning flag, and argPenaltyParking fixed at
 * false. The two nullable models are written as Parcelable or Serializable depending on what their
 * declared classes implement. Equality and hashing use the four constructor values, with the fixed
 * flag only folded in as a constant.
 */
package app.ride.ui

import android.os.Bundle
import android.os.Parcelable
import androidx.navigation.NavDirections
import app.resources.ResourceIds
import com.miroza.android.map.model.CurrentLocation
import com.miroza.android.parking.model.ParkingArea
import com.miroza.android.trip.model.Trip
import java.io.Serializable

class ConfirmEndRideToWiredValraLixDirections(
    val trips: Array<Trip>,
    val currentLocation: CurrentLocation?,
    val parkingArea: ParkingArea?,
    val btScanning: Boolean
) : NavDirections {
    override val actionId: Int =
        ResourceIds.action_confirmEndRideFragment_to_wiredValraLixFragment

    override val arguments: Bundle
        get() {
            val result = Bundle()
            // Fixed false, the same for every instance of this class.
            result.putBoolean("argPenaltyParking", false)
            result.putParcelableArray("argTrips", trips)
            // Reflection on the declared class picks the put method, so the choice does not change
            // between calls or with a null location.
            if (Parcelable::class.java.isAssignableFrom(CurrentLocation::class.java)) {
                result.putParcelable("argCurrentLocation", this.currentLocation as Parcelable?)
            } else {
                if (!Serializable::class.java.isAssignableFrom(CurrentLocation::class.java)) {
                    throw UnsupportedOperationException(
                        CurrentLocation::class.java.name + " must implement Parcelable or Serializable or must be an Enum."
                    )
                }
                result.putSerializable(
                    "argCurrentLocation",
                    this.currentLocation as Serializable?
                )
            }
            if (Parcelable::class.java.isAssignableFrom(ParkingArea::class.java)) {
                result.putParcelable("argParkingArea", this.parkingArea as Parcelable?)
            } else {
                if (!Serializable::class.java.isAssignableFrom(ParkingArea::class.java)) {
                    // Reached only when ParkingArea implements neither interface; reading
                    // arguments then fails instead of returning a Bundle without the parking area.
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
        if (other !is ConfirmEndRideToWiredValraLixDirections) return false
        // the trips array is compared by reference
        if (trips != other.trips) return false
        // Model fields use their own equals, and null matches only null.
        if (currentLocation != other.currentLocation) return false
        if (parkingArea != other.parkingArea) return false
        if (btScanning != other.btScanning) return false
        return true
    }

    override fun hashCode(): Int {
        // 38347 = 31 * 1237, the hash of the constant argPenaltyParking = false
        var result = 38347 + trips.contentHashCode()
        // The running result is multiplied by 31 before each field is added, so swapping two
        // fields changes the hash; null fields add 0.
        result = 31 * result + (currentLocation?.hashCode() ?: 0)
        result = 31 * result + (parkingArea?.hashCode() ?: 0)
        result = 31 * result + (if (btScanning) 1231 else 1237)
        return result
    }

    override fun toString(): String {
        // Lists every argument, including the constant penalty flag, with trips shown by content.
        return "ActionConfirmEndRideFragmentToWiredValraLixFragment(argPenaltyParking=" + false + ", argTrips=" + trips.contentToString() + ", argCurrentLocation=" + currentLocation + ", argParkingArea=" + parkingArea + ", argBtScanning=" + btScanning + ")"
    }
}
