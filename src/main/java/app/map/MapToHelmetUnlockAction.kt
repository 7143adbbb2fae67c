/*
 * Navigation directions that put the trip, lock MAC and password in a bundle under argTrip,
 * argLockMAC and argLockPassword, the keys the destination must read.
 */
package app.map

import androidx.core.os.bundleOf
import androidx.navigation.NavDirections
import app.resources.ResourceIds
import com.miroza.android.trip.model.Trip

/**
 * From the map to the Bluetooth helmet unlock screen, with the trip and the lock's MAC address and
 * password.
 */
class MapToHelmetUnlockAction(
    val argTrip: Trip,
    val argLockMAC: String,
    val argLockPassword: String
) : NavDirections {
    override val actionId: Int = ResourceIds.action_mapFragment_to_helmetUnlockFragment

    /**
     * Built anew on each read from the constructor values.
     */
    override val arguments
        get() = bundleOf("argTrip" to argTrip, "argLockMAC" to argLockMAC, "argLockPassword" to argLockPassword)
}
