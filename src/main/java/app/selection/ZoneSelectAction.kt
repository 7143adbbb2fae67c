/*
 * Handles a tapped map item by selecting the zone in its owner's info window and redrawing that
 * window with the owner's loaded style, returning true when handled.
 */
package app.selection

import app.map2.MapController
import app.map2.MapScreenPresenter
import com.miroza.android.region.model.Zone

/**
 * A tapped zone: its name and message show in the info window over the zone, on the main map
 * ([MapController]) or a small one ([MapScreenPresenter]).
 */
class ZoneSelectAction(val owner: Any, val kind: Int) : (Any) -> Boolean {
    override fun invoke(item: Any): Boolean {
        val zone = item as? Zone ?: return false
        // A non-Zone item, or an owner of any other type, returns false without touching an info
        // window.
        when (owner) {
            is MapController -> owner.infoWindow.apply {
                select(zone)
                refresh(owner.loadedStyle)
            }
            is MapScreenPresenter -> owner.infoWindow.apply {
                select(zone)
                refresh(owner.loadedStyle)
            }
            else -> return false
        }
        return true
    }
}
