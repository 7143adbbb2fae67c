/*
 * Routes location updates to a map fragment held through a weak reference, moving its camera to
 * each update's last location; the same object also serves as a task success and failure listener.
 */
package app.callback

import com.miroza.android.map.MapFragment
import com.google.android.gms.tasks.OnFailureListener
import com.google.android.gms.tasks.OnSuccessListener
import mapgeo.LatLng as GeoPoint
import location.LocationCallback
import location.LocationEngineResult
import java.lang.ref.WeakReference

/**
 * Shared callback holding a single target object; what the target is depends on which callback is invoked.
 */
class CallbackWrapper(@JvmField var target: Any? = null) : LocationCallback,
    OnSuccessListener<Void>, OnFailureListener {
    override fun onLocation(locationEngineResult: LocationEngineResult) {
        // Target must be a WeakReference to a MapFragment or the cast throws; a cleared reference
        // gives null and the update is skipped.
        val mapFragment: MapFragment? = (target as WeakReference<MapFragment>).get()
        mapFragment?.let { fragment ->
            locationEngineResult.lastLocation?.let { location ->
                fragment.moveCameraToPosition(GeoPoint(location.latitude, location.longitude), false)
            }
        }
    }

    override fun onFailure(exception: Exception) {
    }

    override fun onSuccess(o: Void?) {
    }
}
