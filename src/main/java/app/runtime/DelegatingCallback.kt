/*
 * Defers a camera update until the map has loaded, then applies it to the controller's map,
 * animated for kind 2 and at once for any other kind.
 */
package app.runtime

import app.map.MapDisplayController
import com.google.android.gms.maps.CameraUpdate
import com.google.android.gms.maps.GoogleMap

/**
 * Applies a camera update once the map has loaded; [kind] 2 animates to it, any other kind moves
 * there at once.
 */
class DelegatingCallback(
    private val kind: Int,
    private val controller: MapDisplayController,
    private val update: CameraUpdate,
) : GoogleMap.OnMapLoadedCallback {
    override fun onMapLoaded() {
        // If the controller has no map by then, the update is dropped without error.
        val map = controller.googleMap ?: return
        when (kind) {
            2 -> map.animateCamera(update)
            else -> map.moveCamera(update)
        }
    }
}
