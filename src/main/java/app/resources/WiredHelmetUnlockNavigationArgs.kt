package app.resources

import android.os.Bundle
import android.os.Parcelable
import androidx.navigation.NavDirections
import com.miroza.android.R
import com.miroza.android.trip.model.Trip
import java.io.Serializable

/**
 * Arguments for [R.id.action_wiredHelmetUnlockFragment_to_helmetUnlockFragment]
 * @property trip the trip, passed on as "argTrip"
 * @property lockMAC the MAC address of the helmet lock, passed on as "argLockMAC"
 * @property lockPassword the password of the helmet lock, passed on as "argLockPassword"
 */
public data class WiredHelmetUnlockNavigationArgs(
    public val trip: Trip,
    public val lockMAC: String,
    public val lockPassword: String,
) : NavDirections {
    override val actionId: Int = R.id.action_wiredHelmetUnlockFragment_to_helmetUnlockFragment

    override val arguments: Bundle
        get() {
            val result = Bundle()
            // Parcelable is tried before Serializable, so a Trip implementing both is stored as
            // Parcelable.
            if (Parcelable::class.java.isAssignableFrom(Trip::class.java)) {
                result.putParcelable("argTrip", this.trip as Parcelable)
            } else if (Serializable::class.java.isAssignableFrom(Trip::class.java)) {
                result.putSerializable("argTrip", this.trip as Serializable)
            } else {
                // Building the arguments fails at run time when Trip implements neither interface.
                throw UnsupportedOperationException(Trip::class.java.name +
                        " must implement Parcelable or Serializable or must be an Enum.")
            }
            // The keys must match those read by the destination, "argLockMAC" and
            // "argLockPassword".
            result.putString("argLockMAC", this.lockMAC)
            result.putString("argLockPassword", this.lockPassword)
            return result
        }

    /**
     * The lock password is included in the text returned here.
     */
    override fun toString(): String =
        "ActionWiredHelmetUnlockFragmentToHelmetUnlockFragment(argTrip=$trip, argLockMAC=$lockMAC, argLockPassword=$lockPassword)"
}
