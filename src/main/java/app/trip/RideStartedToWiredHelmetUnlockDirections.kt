/*
 * Holds the trip passed along the navigation action from the ride-started screen to wired helmet
 * unlock. Each read of arguments creates a new Bundle with the trip under argTrip. Equals,
 * hashCode and toString use only that trip.
 */
package app.trip

import android.os.Bundle
import android.os.Parcelable
import androidx.navigation.NavDirections
import app.resources.ResourceIds
import com.miroza.android.trip.model.Trip
import java.io.Serializable

class RideStartedToWiredHelmetUnlockDirections(
  val argTrip: Trip
) : NavDirections {
  override val actionId: Int = ResourceIds.action_rideStartedFragment_to_wiredHelmetUnlockFragment

  @Suppress("CAST_NEVER_SUCCEEDS")
  override val arguments: Bundle
    get() {
      val result = Bundle()
      // The check runs on Trip's class rather than the instance, so the same branch is taken for
      // every trip. A class that implements neither interface throws
      // UnsupportedOperationException.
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
    if (other !is RideStartedToWiredHelmetUnlockDirections) return false
    if (argTrip != other.argTrip) return false
    return true
  }

  override fun hashCode(): Int {
    val result = argTrip.hashCode()
    return result
  }

  override fun toString(): String =
      "ActionRideStartedFragmentToWiredHelmetUnlockFragment(argTrip=$argTrip)"
}
