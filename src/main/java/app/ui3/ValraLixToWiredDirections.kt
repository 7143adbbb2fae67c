/*
 * Navigation action from the ValraLix screen to the wired ValraLix screen. It carries the penalty
 * flag, the trips, an optional current location, an optional parking area and the scanning flag.
 * Every read of arguments builds a fresh Bundle. equals, hashCode and toString cover the same five
 * values in declaration order.
 */
package app.ui3

import android.os.Bundle
import android.os.Parcelable
import androidx.navigation.NavDirections
import com.miroza.android.R
import com.miroza.android.map.model.CurrentLocation
import com.miroza.android.parking.model.ParkingArea
import com.miroza.android.trip.model.Trip
import java.io.Serializable
import java.util.Arrays

class ValraLixToWiredDirections(private val penaltyParking: Boolean, @Suppress("ArrayInDataClass") private val trips: Array<Trip>, private val currentLocation: CurrentLocation?, private val parkingArea: ParkingArea?, private val btScanning: Boolean) : NavDirections {
    override val actionId: Int = R.id.action_valraLixFragment_to_wiredValraLixFragment

    override val arguments: Bundle get() {
        val result = Bundle()
        result.putBoolean("argPenaltyParking", this.penaltyParking)
        result.putParcelableArray("argTrips", this.trips)
        // The put method is picked from CurrentLocation's class, not from the value, so a null
        // location is still stored under its key. An unsupported class would throw here before the
        // parking area and scanning keys are added.
        if (Parcelable::class.java.isAssignableFrom(CurrentLocation::class.java)) {
            result.putParcelable("argCurrentLocation", this.currentLocation as Parcelable?)
        } else if (Serializable::class.java.isAssignableFrom(CurrentLocation::class.java)) {
            result.putSerializable("argCurrentLocation", this.currentLocation as Serializable?)
        } else {
            throw UnsupportedOperationException(CurrentLocation::class.java.getName() + " must implement Parcelable or Serializable or must be an Enum.")
        }

        // This check runs only after the location has been stored, and the same class-based rule
        // applies to ParkingArea.
        if (Parcelable::class.java.isAssignableFrom(ParkingArea::class.java)) {
            result.putParcelable("argParkingArea", this.parkingArea as Parcelable?)
        } else if (Serializable::class.java.isAssignableFrom(ParkingArea::class.java)) {
            result.putSerializable("argParkingArea", this.parkingArea as Serializable?)
        } else {
            throw UnsupportedOperationException(ParkingArea::class.java.getName() + " must implement Parcelable or Serializable or must be an Enum.")
        }

        result.putBoolean("argBtScanning", this.btScanning)
        return result
    }

    override fun equals(other: Any?): Boolean {
        if (this === other) {
            return true
        } else if (other !is ValraLixToWiredDirections) {
            return false
        } else {
            // Fields are compared in declaration order, and the first mismatch returns false.
            if (this.penaltyParking != other.penaltyParking) {
                return false
            } else if (this.trips != other.trips) {
                return false
            } else if (this.currentLocation != other.currentLocation) {
                return false
            } else if (this.parkingArea != other.parkingArea) {
                return false
            } else {
                return this.btScanning == other.btScanning
            }
        }
    }

    override fun hashCode(): Int {
        // Each step multiplies by 31 and adds the next field's hash, and a null field adds 0; Int
        // overflow wraps. Take penaltyParking false, empty trips (hash 1), both locations null and
        // btScanning true: the steps give 1237, 38348, 1188788, 36852428, then 1142426499.
        var result = if (this.penaltyParking) 1231 else 1237
        result = 31 * result + Arrays.hashCode(this.trips)
        result = 31 * result + (this.currentLocation?.hashCode() ?: 0)
        result = 31 * result + (this.parkingArea?.hashCode() ?: 0)
        result = 31 * result + if (this.btScanning) 1231 else 1237
        return result
    }

    /**
     * The label uses the navigation action name. Trips are printed element by element through
     * Arrays.toString.
     */
    override fun toString(): String {
        val penaltyParking = this.penaltyParking
        val trips = Arrays.toString(this.trips)
        val currentLocation = this.currentLocation
        val parkingArea = this.parkingArea
        val btScanning = this.btScanning
        return "ActionValraLixFragmentToWiredValraLixFragment(argPenaltyParking=$penaltyParking, argTrips=$trips, argCurrentLocation=$currentLocation, argParkingArea=$parkingArea, argBtScanning=$btScanning)"
    }
}
