/*
 * Carries the arguments for one navigation action from the ride-started screen to helmet unlock: a
 * trip, a lock MAC and a lock password. The navigation component reads actionId and arguments, and
 * the arguments getter builds a fresh Bundle on each read under the keys argTrip, argLockMAC and
 * argLockPassword. Equality, hashing and the text form all cover the same three values.
 */
package app.trip

import android.os.Bundle
import android.os.Parcelable
import androidx.navigation.NavDirections
import app.resources.ResourceIds
import com.miroza.android.trip.model.Trip
import java.io.Serializable

class RideStartedToHelmetUnlockDirections(
  val argTrip: Trip,
  val argLockMAC: String,
  val argLockPassword: String
) : NavDirections {
  override val actionId: Int = ResourceIds.action_rideStartedFragment_to_helmetUnlockFragment

  @Suppress("CAST_NEVER_SUCCEEDS")
  override val arguments: Bundle
    get() {
      val result = Bundle()
      // Picks the Bundle method from Trip's class at runtime. Parcelable is checked first, so a
      // Trip that implements both interfaces is stored as Parcelable.
      if (Parcelable::class.java.isAssignableFrom(Trip::class.java)) {
        result.putParcelable("argTrip", this.argTrip as Parcelable)
      } else if (Serializable::class.java.isAssignableFrom(Trip::class.java)) {
        result.putSerializable("argTrip", this.argTrip as Serializable)
      } else {
        throw UnsupportedOperationException(Trip::class.java.getName() +
            " must implement Parcelable or Serializable or must be an Enum.")
      }
      result.putString("argLockMAC", this.argLockMAC)
      result.putString("argLockPassword", this.argLockPassword)
      return result
    }

  override fun equals(other: Any?): Boolean {
    if (this === other) return true
    if (other !is RideStartedToHelmetUnlockDirections) return false
    if (argTrip != other.argTrip) return false
    if (argLockMAC != other.argLockMAC) return false
    if (argLockPassword != other.argLockPassword) return false
    return true
  }

  override fun hashCode(): Int {
    var result = argTrip.hashCode()
    // Combines the field hashes with multiplier 31 over the same three fields that equals
    // compares, so equal instances hash alike.
    result = 31 * result + argLockMAC.hashCode()
    result = 31 * result + argLockPassword.hashCode()
    return result
  }

  override fun toString(): String =
      "ActionRideStartedFragmentToHelmetUnlockFragment(argTrip=$argTrip, argLockMAC=$argLockMAC," +
      " argLockPassword=$argLockPassword)"
}
