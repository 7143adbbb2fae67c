/*
 * Handles a tapped map item: a Vehicle goes to the controller's host and returns true, while any
 * other item, or a missing host, returns false.
 */
package app.selection

import app.map2.MapController
import com.miroza.android.map.model.Vehicle

/**
 * A tapped vehicle: the map fragment opens its sheet.
 */
class VehicleSelectAction(val controller: MapController, val kind: Int) : (Any) -> Boolean {
    override fun invoke(item: Any): Boolean {
        val vehicle = item as? Vehicle ?: return false
        val host = controller.host ?: return false
        host.onVehicleSelected(vehicle)
        return true
    }
}
