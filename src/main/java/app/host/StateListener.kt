/*
 * Callbacks notified when a CameraState is added or removed.
 */
package app.host

import app.ride.camera.CameraState

interface StateListener {
    fun onStateAdded(state: CameraState)

    fun onStateRemoved(state: CameraState)
}
