/*
 * Wraps a map fragment as a one-argument function: selector 0 passes a trip to its active-trip
 * update, and any other value reserves the given vehicle.
 */
package app.map

import com.miroza.android.map.MapFragment
import com.miroza.android.map.model.Vehicle
import com.miroza.android.trip.model.Trip

class ReserveVehicleFunction(private val receiver: Any, private val arity: Int) : (Any?) -> Unit {
    override fun invoke(p1: Any?) {
        when (arity) {
            0 -> (receiver as MapFragment).onActiveTripUpdated(p1 as Trip)
            else -> (receiver as MapFragment).reserveVehicle(p1 as Vehicle)
        }
    }
}
