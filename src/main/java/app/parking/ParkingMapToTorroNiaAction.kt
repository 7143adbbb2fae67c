/*
 * Describes the navigation step from the parking map fragment to the torroNia fragment. It bundles
 * the trips, an optional current location, an optional parking area and the Bluetooth-scanning
 * flag. Here argPenaltyParking is fixed to false, unlike the sibling parking-map actions. That is
 * why hashCode is seeded with 1237 and why false is written into both the bundle and the toString
 * text. The navigation component reads actionId as the destination and arguments as the payload.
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

public class ParkingMapToTorroNiaAction(
    public val trips: Array<Trip>,
    public val currentLocation: CurrentLocation?,
    public val parkingArea: ParkingArea?,
    public val btScanning: Boolean
) : NavDirections {
    public override val actionId: Int = ResourceIds.action_parkingMapFragment_to_torroNiaFragment

    public override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other == null || other !is ParkingMapToTorroNiaAction) return false
        // The trips array is compared by reference.
        if (trips != other.trips) return false
        // The nullable fields compare with ==, so two nulls count as equal.
        if (currentLocation != other.currentLocation) return false
        if (parkingArea != other.parkingArea) return false
        if (btScanning != other.btScanning) return false
        return true
    }

    public override fun hashCode(): Int {
        var result = 1237 // hash of argPenaltyParking = false
        // Because the hash uses array contents, two distinct arrays holding equal Trips hash alike
        // even though equals rejects them. This still keeps the hashCode contract.
        result = 31 * result + trips.contentHashCode()
        result = 31 * result + (currentLocation?.hashCode() ?: 0)
        result = 31 * result + (parkingArea?.hashCode() ?: 0)
        result = 31 * result + (if(btScanning) 1231 else 1237)
        return result
    }

    public override val arguments: Bundle get() {
        // The penalty flag is hard-coded here and cannot be set by callers.
        val result = ActionArgs.bundle("argPenaltyParking", false)
        result.putParcelableArray("argTrips", trips)
        // The put method is picked from the declared CurrentLocation class, so a null
        // currentLocation passes through the nullable cast. A class implementing neither interface
        // makes every read of arguments throw UnsupportedOperationException.
        if (Parcelable::class.java.isAssignableFrom(CurrentLocation::class.java)) {
            result.putParcelable("argCurrentLocation", currentLocation as Parcelable?)
        } else if (Serializable::class.java.isAssignableFrom(CurrentLocation::class.java)) {
            result.putSerializable("argCurrentLocation", currentLocation as Serializable?)
        } else {
            throw UnsupportedOperationException("${CurrentLocation::class.java.name} must implement Parcelable or Serializable or must be an Enum.")
        }
        // This is the same type-based choice for ParkingArea. It runs after currentLocation is
        // stored, so a failure here discards the partly filled bundle.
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
        ActionArgs.finish(ActionText.start("ActionParkingMapFragmentToTorroNiaFragment(argPenaltyParking=false, argTrips=", trips.contentToString(),
            ", argCurrentLocation=").append(currentLocation).append(", argParkingArea=").append(parkingArea)
            .append(", argBtScanning="), btScanning, ")")
}
