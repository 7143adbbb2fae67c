/*
 * Reacts either to the result of the location enable request, reporting it to analytics and
 * telling ConfirmEndRideFragment, or to a Bluetooth scan permission answer for
 * HelmetUnlockFragment. A grant records the permission and continues Bluetooth setup. A denial
 * records it and then either shows a rationale or shows a message and stops the BLE scan.
 */
package app.ride.ui

import analytics.AnalyticsEvent
import android.app.Activity
import android.view.View
import androidx.activity.result.ActivityResult
import androidx.fragment.app.Fragment
import com.miroza.android.R
import com.miroza.android.valralix.HelmetUnlockFragment
import com.miroza.android.ride.ConfirmEndRideFragment
import com.google.android.material.snackbar.Snackbar
import com.google.firebase.crashlytics.FirebaseCrashlytics

// kind 0 handles the enable-location request of ConfirmEndRideFragment, any other kind the Bluetooth scan permission.
class PermissionResultHandler(
    val kind: Int,
    val fragment: Fragment
) : g.a_2<Any?> {
    override fun a(o: Any?) {
        // kind must agree with both the fragment and the input. Kind 0 casts to ActivityResult and
        // ConfirmEndRideFragment, any other kind to Boolean and HelmetUnlockFragment, and a
        // mismatch throws ClassCastException.
        when (kind) {
            0 -> {
                val result = o as ActivityResult
                val confirmFragment = fragment as ConfirmEndRideFragment
                val resultCode = result.resultCode
                // Result codes other than OK and CANCELED change nothing and log nothing.
                if (resultCode != Activity.RESULT_OK) {
                    if (resultCode == Activity.RESULT_CANCELED) {
                        confirmFragment.analytics.logEnumEvent(AnalyticsEvent.PARKING_LOCATION_OFF)
                        confirmFragment.analytics.setLocationEnabled(false)
                        confirmFragment.onEnableRequestDeclined()
                    }
                } else {
                    // On success the fragment is told first and analytics afterwards, the reverse
                    // of the decline path.
                    confirmFragment.onLocationEnabled()
                    confirmFragment.analytics.logEnumEvent(AnalyticsEvent.PARKING_LOCATION_ON)
                    confirmFragment.analytics.setLocationEnabled(true)
                }
            }
            else -> {
                val granted = o as Boolean
                val helmetFragment = fragment as HelmetUnlockFragment
                if (granted == true) {
                    helmetFragment.analytics.logEnumEvent(AnalyticsEvent.BLUETOOTH_SCAN_PERMISSION_ACCEPTED)
                    helmetFragment.analytics.setBtScanPermission(true)
                    helmetFragment.ensureBluetoothReady()
                } else {
                    helmetFragment.analytics.logEnumEvent(AnalyticsEvent.BLUETOOTH_SCAN_PERMISSION_DENIED)
                    helmetFragment.analytics.setBtScanPermission(false)
                    // When the platform asks for a rationale, the rationale is shown and the scan
                    // is left running. Otherwise the message path below ends by stopping the scan.
                    if (helmetFragment.shouldShowRequestPermissionRationale("android.permission.BLUETOOTH_SCAN")) {
                        helmetFragment.showPermissionRationale("android.permission.BLUETOOTH_SCAN")
                    } else {
                        val messageId = R.string.helmet_lock_unlock_bluetooth_permission_required
                        // The message appears only when e0() is true and i0() is false, but the
                        // scan stops either way.
                        if (helmetFragment.e0() && !helmetFragment.i0()) {
                            val message = helmetFragment.getString(messageId)
                            if (message != null) {
                                // Snackbar.make throws IllegalArgumentException when it finds no
                                // suitable parent for the view. That exception is recorded in
                                // Crashlytics instead of crashing the app.
                                try {
                                    val view: View? = helmetFragment.view
                                    if (view != null) {
                                        Snackbar.make(view, message, Snackbar.LENGTH_LONG).show()
                                    }
                                } catch (e: IllegalArgumentException) {
                                    FirebaseCrashlytics.getInstance().recordException(e)
                                }
                            }
                        }
                        helmetFragment.stopBleScan()
                    }
                }
            }
        }
    }
}
