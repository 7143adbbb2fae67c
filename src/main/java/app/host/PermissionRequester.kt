/*
 * Wraps ActivityCompat.requestPermissions, taking the request code first; the same code comes back
 * with the result so the activity can match it.
 */
package app.host

import android.app.Activity
import androidx.core.app.ActivityCompat

/** Asks for runtime permissions; the result comes back to the activity's onRequestPermissionsResult. */
object PermissionRequester {
    @JvmStatic
    fun request(requestCode: Int, activity: Activity, permissions: Array<String>) {
        ActivityCompat.requestPermissions(activity, permissions, requestCode)
    }
}
