/*
 * Navigation directions from the mechanical unlock screen to the helmet unlock screen, carrying a
 * trip plus an optional lock MAC and password. Each read of arguments builds a new Bundle under
 * fixed keys. equals and hashCode cover all three fields, so two actions with equal values are
 * interchangeable.
 */
package app.torronia

import android.os.Bundle
import android.os.Parcelable
import androidx.navigation.NavDirections
import app.resources.ResourceIds
import com.miroza.android.trip.model.Trip
import java.io.Serializable

class MechanicalUnlockToHelmetUnlockAction(
    val trip: Trip,
    val lockMAC: String?,
    val lockPassword: String?
) : NavDirections {

    override val actionId: Int = ResourceIds.action_mechanicalUnlockFragment_to_helmetUnlockFragment

    override val arguments: Bundle
        get() = Bundle().apply {
            // Trip is stored as Parcelable when its class implements it, otherwise as
            // Serializable. A type implementing neither makes reading arguments throw.
            if (Parcelable::class.java.isAssignableFrom(Trip::class.java)) {
                putParcelable("argTrip", this@MechanicalUnlockToHelmetUnlockAction.trip as? Parcelable)
            } else if (Serializable::class.java.isAssignableFrom(Trip::class.java)) {
                putSerializable("argTrip", this@MechanicalUnlockToHelmetUnlockAction.trip as? Serializable)
            } else {
                throw UnsupportedOperationException(Trip::class.java.name + " must implement Parcelable or Serializable or" + " must be an Enum.")
            }
            // A null MAC or password is stored as a null string value, so the keys are present
            // either way.
            putString("argLockMAC", this@MechanicalUnlockToHelmetUnlockAction.lockMAC)
            putString("argLockPassword", this@MechanicalUnlockToHelmetUnlockAction.lockPassword)
        }

    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other !is MechanicalUnlockToHelmetUnlockAction) return false
        if (trip != other.trip) return false
        if (lockMAC != other.lockMAC) return false
        if (lockPassword != other.lockPassword) return false
        return true
    }

    override fun hashCode(): Int {
        var result = trip.hashCode()
        // Kotlin's nullable hashCode extension gives 0 for a null MAC, the same as the explicit
        // fallback on the next line.
        result = 31 * result + lockMAC.hashCode()
        result = 31 * result + (lockPassword?.hashCode() ?: 0)
        return result
    }

    override fun toString(): String {
        return "ActionMechanicalUnlockFragmentToHelmetUnlockFragment(argTrip=$trip, " +
                "argLockMAC=$lockMAC, argLockPassword=$lockPassword)"
    }
}
