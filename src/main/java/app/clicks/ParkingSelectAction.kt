/*
 * Opens the host's sheet for a tapped parking area; returns false, leaving the tap for other
 * handlers, when the item isn't one or no host exists.
 */
package app.clicks

import app.map2.MapController
import app.parking.ParkingArea2

/**
 * A tapped parking area: the map fragment opens its sheet.
 */
class ParkingSelectAction(val controller: MapController, val kind: Int) : (Any) -> Boolean {
    override fun invoke(item: Any): Boolean {
        val parkingArea = item as? ParkingArea2 ?: return false
        val host = controller.host ?: return false
        host.showParkingArea(parkingArea)
        return true
    }
}
