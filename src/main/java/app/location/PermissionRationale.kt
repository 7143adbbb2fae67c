/*
 * True when the system advises explaining the fine location request before asking again. False
 * before any request and after the person chose not to be asked again.
 */
package app.location

import android.Manifest
import android.app.Activity
import androidx.core.app.ActivityCompat

/** Whether to explain the fine location request before asking again (the system has not been told "don't ask"). */
object PermissionRationale {
    @JvmStatic
    fun shouldShow(activity: Activity): Boolean =
        ActivityCompat.shouldShowRequestPermissionRationale(activity, Manifest.permission.ACCESS_FINE_LOCATION)
}
