/*
 * Carries the trip argument for the navigation action from the ride-started screen to mechanical
 * unlock. The arguments getter builds a new Bundle on each read, with the trip under the key
 * argTrip. Equality and hashing depend on the trip alone.
 */
package app.trip

import android.os.Bundle
import android.os.Parcelable
import androidx.navigation.NavDirections
import app.resources.ResourceIds
import com.miroza.android.trip.model.Trip
import java.io.Serializable

class RideStartedToMechanicalUnlockDirections(
  val argTrip: Trip
) : NavDirections {
  override val actionId: Int = ResourceIds.action_rideStartedFragment_to_mechanicalUnlockFragment

  @Suppress("CAST_NEVER_SUCCEEDS")
  override val arguments: Bundle
    get() {
      val result = Bundle()
      // Trip is stored as Parcelable if its class implements that interface, otherwise as
      // Serializable. Any other class makes reading arguments throw UnsupportedOperationException.
      if (Parcelable::class.java.isAssignableFrom(Trip::class.java)) {
        result.putParcelable("argTrip", this.argTrip as Parcelable)
      } else if (Serializable::class.java.isAssignableFrom(Trip::class.java)) {
        result.putSerializable("argTrip", this.argTrip as Serializable)
      } else {
        throw UnsupportedOperationException(Trip::class.java.name +
            " must implement Parcelable or Serializable or must be an Enum.")
      }
      return result
    }

  override fun equals(other: Any?): Boolean {
    if (this === other) return true
    if (other !is RideStartedToMechanicalUnlockDirections) return false
    if (argTrip != other.argTrip) return false
    return true
  }

  override fun hashCode(): Int {
    val result = argTrip.hashCode()
    return result
  }

  override fun toString(): String =
      "ActionRideStartedFragmentToMechanicalUnlockFragment(argTrip=$argTrip)"
}
