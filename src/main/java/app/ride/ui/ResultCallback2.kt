/*
 * Routes an activity result to a fragment chosen by an integer code, casting the generic value to
 * the type that code expects.
 */
package app.ride.ui

import android.Manifest
import android.net.Uri
import androidx.activity.result.ActivityResultCallback
import androidx.fragment.app.Fragment
import app.analytics.AnalyticsEvent
import com.miroza.android.ride.EndRideWithPictureFragment
import com.miroza.android.safetyrewards.RewardObjectiveWebFragment

/**
 * Result callback that handles the result selected by [type] on [fragment].
 */
class ResultCallback2<T>(val type: Int, val fragment: Fragment) : ActivityResultCallback<T> {
    override fun onActivityResult(value: T) {
        when (type) {
            0 -> {
                (fragment as EndRideWithPictureFragment).apply {
                    // Code 0 expects the Boolean of a permission request: granting records it and
                    // opens the camera, and denying records the refusal.
                    if (value as Boolean) {
                        analytics.logEnumEvent(AnalyticsEvent.CAMERA_PERMISSION_ACCEPTED)
                        analytics.setCameraPermission(true)
                        startCamera()
                    } else {
                        analytics.logEnumEvent(AnalyticsEvent.CAMERA_PERMISSION_DENIED)
                        analytics.setCameraPermission(false)
                        // The argument is true when the system no longer offers a rationale for
                        // the camera permission.
                        showPermissionDialog(!shouldShowRequestPermissionRationale(Manifest.permission.CAMERA))
                    }
                }
            }
            else -> (fragment as RewardObjectiveWebFragment).onFilePicked(value as Uri?)
        }
    }
}
