/*
 * Handles the Bluetooth connect permission result for ConfirmEndRideFragment: it logs the outcome
 * to analytics and stores it as the connect permission flag, then acts on it.
 */
package app.ride.ui

import com.miroza.android.ride.ConfirmEndRideFragment
import app.analytics.AnalyticsEvent
import g.a_2

class BluetoothConnectPermissionHandler(
    val fragment: ConfirmEndRideFragment
) : a_2<Boolean> {

    override fun a(isGranted: Boolean) {
        if (isGranted == true) {
            fragment.analytics.logEvent(AnalyticsEvent.BLUETOOTH_CONNECT_PERMISSION_ACCEPTED)
            fragment.analytics.setBtConnectPermission(true)
            // On acceptance the fragment goes on to requestBluetoothPermissions.
            fragment.requestBluetoothPermissions()
        } else {
            fragment.analytics.logEvent(AnalyticsEvent.BLUETOOTH_CONNECT_PERMISSION_DENIED)
            fragment.analytics.setBtConnectPermission(false)
            // On denial, P0's result for the connect permission decides between showing the
            // rationale and hiding the parking prompts.
            if (fragment.P0("android.permission.BLUETOOTH_CONNECT")) {
                fragment.showPermissionRationale("android.permission.BLUETOOTH_CONNECT")
            } else {
                fragment.hideParkingPrompts()
            }
        }
    }

}
