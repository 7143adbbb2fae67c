/*
 * Passes each unlock result event, null included, to the fragment's shared handler with the
 * unlocking-error message and false.
 */
package app.map

import androidx.lifecycle.Observer
import app.resources.StringResourceIds
import app.viewmodel.Event
import com.miroza.android.map.MapFragment

class ResumingTripObserver(private val fragment: MapFragment) : Observer<Event<*>?> {
    override fun onChanged(t: Event<*>?) {
        fragment.handleVehicleUnlockResult(
            t,
            StringResourceIds.map_error_unlocking_vehicle,
            false
        )
    }
}
