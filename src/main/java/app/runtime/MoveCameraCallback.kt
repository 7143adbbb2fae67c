/*
 * Moves the controller's map to a camera update once the map has loaded; if the controller has no
 * map then, nothing happens.
 */
package app.runtime

import app.map.MapDisplayController
import com.google.android.gms.maps.CameraUpdate
import com.google.android.gms.maps.GoogleMap

/**
 * Moves the camera without animation once the map has loaded.
 */
class MoveCameraCallback(
    private val controller: MapDisplayController,
    private val update: CameraUpdate,
) : GoogleMap.OnMapLoadedCallback {
    override fun onMapLoaded() {
        controller.googleMap?.moveCamera(update)
    }
}
