/*
 * Receives the boolean result of an activity-result request and deliberately does nothing with it.
 */
package app.permissions

import androidx.activity.result.ActivityResultCallback

/**
 * The answer to the notification permission asked from settings. Nothing follows from it: ride
 * notifications are posted when it was granted and left out when not.
 */
class PermissionResultCallback : ActivityResultCallback<Boolean> {
    /**
     * Intentionally empty, as described above.
     */
    override fun onActivityResult(result: Boolean) {
    }
}
