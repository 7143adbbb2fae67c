package app.map

import com.miroza.android.map.MapFragment
import com.google.android.gms.tasks.OnFailureListener

// Reports the failure and continues with the fragment's fallback path.
class FailureRecorder(
    val fragment: MapFragment,
    val reload: Boolean,
) : OnFailureListener {
    /**
     * A failure is recorded and then location is requested anyway, so the map still gets a
     * position.
     */
    override fun onFailure(exception: Exception) {
        fragment.crashlytics.recordException(exception)
        fragment.fetchLastLocation(reload)
    }
}
