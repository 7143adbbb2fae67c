// Not compiled (kept out of sources.list): the branches of PermissionCallbackHandler for kinds 0
// and 1, moved here unchanged: the camera and Bluetooth-connect permission results, which
// CameraScanFragment and HelmetUnlockFragment handle with their own launchers (the members these
// branches call are private there, and CAMERA_PERMISSION_ACCEPTED and its siblings are app
// analytics events, not analytics.AnalyticsEvent ones).
package app.ride.ui

import analytics.AnalyticsEvent
import android.Manifest
import android.view.View
import androidx.fragment.app.Fragment
import com.miroza.android.R
import com.miroza.android.valralix.HelmetUnlockFragment
import com.google.android.material.snackbar.Snackbar
import com.google.firebase.crashlytics.FirebaseCrashlytics

            /**
             * Kind 0 answers the camera permission request: o must be a Boolean and fragment a
             * CameraScanFragment, or the casts throw, a null o included.
             */
            0 -> {
                val granted = o as Boolean
                val cameraFragment = fragment as CameraScanFragment
                if (granted == true) {
                    // Both outcomes log their event and record the permission state in analytics
                    // before touching the UI: a grant starts the camera, and a denial shows the
                    // permission button instead.
                    cameraFragment.analytics.logEnumEvent(AnalyticsEvent.CAMERA_PERMISSION_ACCEPTED)
                    cameraFragment.analytics.setCameraPermission(true)
                    cameraFragment.startCamera()
                } else {
                    cameraFragment.analytics.logEnumEvent(AnalyticsEvent.CAMERA_PERMISSION_DENIED)
                    cameraFragment.analytics.setCameraPermission(false)
                    cameraFragment.showPermissionButton()
                }
            }

            /**
             * Kind 1 follows the same pattern for BLUETOOTH_CONNECT on a HelmetUnlockFragment,
             * where a grant leads to ensureBluetoothReady.
             */
            1 -> {
                val granted = o as Boolean
                val f = fragment as HelmetUnlockFragment
                if (granted == true) {
                    f.analytics.logEnumEvent(AnalyticsEvent.BLUETOOTH_CONNECT_PERMISSION_ACCEPTED)
                    f.analytics.setBtConnectPermission(true)
                    f.ensureBluetoothReady()
                } else {
                    f.analytics.logEnumEvent(AnalyticsEvent.BLUETOOTH_CONNECT_PERMISSION_DENIED)
                    f.analytics.setBtConnectPermission(false)
                    // While a rationale can still be shown, the scan keeps running; only a
                    // permanent denial shows the snackbar and stops scanning.
                    if (f.shouldShowRequestPermissionRationale(Manifest.permission.BLUETOOTH_CONNECT)) {
                        f.showPermissionRationale(Manifest.permission.BLUETOOTH_CONNECT)
                    } else {
                        val messageId = R.string.helmet_lock_unlock_bluetooth_connect_permission_required
                        // The message is shown only when the fragment is in a state to display it.
                        if (f.e0() && !f.i0()) {
                            // A null string skips the snackbar but not the scan stop below.
                            val message = f.getString(messageId)
                            if (message != null) {
                                // Snackbar.make throws IllegalArgumentException when it finds no
                                // suitable parent for the view; that error goes to Crashlytics
                                // instead of ending the callback.
                                try {
                                    val view: View? = f.view
                                    // A fragment with no view also skips the snackbar, silently.
                                    if (view != null) {
                                        Snackbar.make(view, message, Snackbar.LENGTH_LONG).show()
                                    }
                                } catch (e: IllegalArgumentException) {
                                    FirebaseCrashlytics.getInstance().recordException(e)
                                }
                            }
                        }
                        // The scan is stopped after a permanent denial even when no message could
                        // be shown, because this call sits outside the display checks.
                        f.stopBleScan()
                    }
                }
            }
