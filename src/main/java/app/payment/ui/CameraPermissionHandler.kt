/*
 * Reacts to the answer of a camera permission request for the change-plan screen. A grant is
 * logged to analytics and recorded as granted, then a photo is taken at once. A denial is logged
 * and recorded as denied, then the user may be shown a long snackbar saying the camera permission
 * is needed.
 */
package app.payment.ui

import callbacks.ResultCallback
import com.miroza.android.payment.ChangePlanFragment
import com.google.android.material.snackbar.Snackbar
import com.google.firebase.crashlytics.FirebaseCrashlytics
import app.analytics.AnalyticsEvent
import app.resources.StringResourceIds

class CameraPermissionHandler(private val fragment: ChangePlanFragment) : ResultCallback<Boolean> {
    override fun onResult(permissionGranted: Boolean) {
        if (permissionGranted) {
            fragment.analytics.logEnumEvent(AnalyticsEvent.CAMERA_PERMISSION_ACCEPTED)
            fragment.analytics.setCameraPermission(true)
            fragment.takePhoto()
        } else {
            fragment.analytics.logEnumEvent(AnalyticsEvent.CAMERA_PERMISSION_DENIED)
            fragment.analytics.setCameraPermission(false)
            val cameraPermissionRequiredMessage = StringResourceIds.report_vehicle_error_camera_permission_add_photo
            // The snackbar is only attempted when e0() is true and i0() is false, and only when
            // Y() returns a message and T is not null.
            if (fragment.e0() && !fragment.i0()) {
                fragment.Y(cameraPermissionRequiredMessage)?.also { message ->
                    try {
                        fragment.T?.also { view ->
                            Snackbar.make(view, message, Snackbar.LENGTH_LONG).j()
                        }
                    } catch (e: IllegalArgumentException) {
                        // An IllegalArgumentException while building or showing the snackbar is
                        // reported to Crashlytics and does not crash the app.
                        FirebaseCrashlytics.getInstance().recordException(e)
                    }
                }
            }

        }
    }

}
