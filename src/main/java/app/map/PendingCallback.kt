/*
 * Waits until the Google map finishes loading, then animates the camera and invokes onFinished
 * whichever way the animation ends.
 */
package app.map

import com.google.android.gms.maps.CameraUpdate
import com.google.android.gms.maps.GoogleMap

/**
 * Once the map has loaded, animates the camera with [update] and then runs [onFinished], whether
 * the animation ends or is cancelled.
 */
class PendingCallback(
    private val controller: MapDisplayController,
    private val update: CameraUpdate,
    private val onFinished: () -> Unit,
) : GoogleMap.OnMapLoadedCallback {
    override fun onMapLoaded() {
        // If googleMap is null when loading finishes, nothing animates and onFinished never runs.
        controller.googleMap?.animateCamera(update, object : GoogleMap.CancelableCallback {
            override fun onFinish() = onFinished()
            override fun onCancel() = onFinished()
        })
    }
}
