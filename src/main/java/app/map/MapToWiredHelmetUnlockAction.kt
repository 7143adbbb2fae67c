/*
 * Navigation directions whose bundle holds only the trip under argTrip; bundleOf throws for a
 * value type a Bundle cannot store.
 */
package app.map

import androidx.core.os.bundleOf
import androidx.navigation.NavDirections
import app.resources.ResourceIds
import com.miroza.android.trip.model.Trip

/**
 * From the map to the wired helmet unlock screen, with the trip.
 */
class MapToWiredHelmetUnlockAction(val argTrip: Trip) : NavDirections {
    override val actionId: Int = ResourceIds.action_mapFragment_to_wiredHelmetUnlockFragment

    override val arguments
        get() = bundleOf("argTrip" to argTrip)
}
