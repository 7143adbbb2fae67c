package app.ride.ui

import android.app.Activity
import androidx.activity.result.ActivityResult
import androidx.fragment.app.Fragment
import com.miroza.android.map.MapFragment
import androidx.activity.result.ActivityResultCallback

// kind 0: camera permission, kind 1: Bluetooth connect permission (both out of the build, see
// PermissionCallbackHandlerLibraryParts), otherwise a location settings result.
class PermissionCallbackHandler(val kind: Int, val fragment: Fragment) : ActivityResultCallback<Any?> {
    /**
     * The type of o depends on kind: Boolean for kinds 0 and 1, ActivityResult otherwise.
     */
    override fun onActivityResult(o: Any?) {
        when (kind) {
            else -> {
                val result = o as ActivityResult
                // Only RESULT_OK restarts location updates; any other result leaves them stopped.
                if (result.resultCode == Activity.RESULT_OK) {
                    val f = fragment as MapFragment
                    // Updates are requested only if a location callback exists; a null callback
                    // skips the request.
                    f.settingsClient?.requestUpdates(f.requireContext(), f.callbackWrapper)
                }
            }
        }
    }
}
