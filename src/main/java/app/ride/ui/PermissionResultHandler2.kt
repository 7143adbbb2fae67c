/*
 * Handles Bluetooth scan permission results for two fragments and a 3DS2 transaction result,
 * choosing by kind. Kinds 0 and 1 log acceptance or denial to analytics, store the scan permission
 * flag, and then continue with that fragment's next Bluetooth step. Every other kind forwards the
 * unvalidated payment result to the activity's x.
 */
package app.ride.ui

import com.miroza.android.valralix.ValraLixFragment
import com.miroza.android.ride.ConfirmEndRideFragment
import com.stripe.android.payments.PaymentFlowResult.Unvalidated
import com.stripe.android.payments.core.authentication.threeds2.Stripe3ds2TransactionActivity
import app.analytics.AnalyticsEvent
import g.a_2

/**
 * Result callback whose handling is chosen by [kind]: Bluetooth scan permission results
 * for two fragments, or a 3DS2 transaction result.
 */
class PermissionResultHandler2(
    val target: Any?,
    val kind: Int
) : a_2<Any?> {
    override fun a(o: Any?) {
        val captured = target
        when (kind) {
            0 -> {
                // The cast is to a non-null Boolean, so a null o throws here.
                val permissionGranted = o as Boolean
                val fragment = captured as ConfirmEndRideFragment
                if (permissionGranted == true) {
                    fragment.analytics.logEvent(AnalyticsEvent.BLUETOOTH_SCAN_PERMISSION_ACCEPTED)
                    fragment.analytics.setBtScanPermission(true)
                    fragment.requestBluetoothPermissions()
                } else {
                    fragment.analytics.logEvent(AnalyticsEvent.BLUETOOTH_SCAN_PERMISSION_DENIED)
                    fragment.analytics.setBtScanPermission(false)
                    // When P0 returns true for the scan permission the rationale is shown;
                    // otherwise the parking prompts are hidden and no rationale appears.
                    if (fragment.P0("android.permission.BLUETOOTH_SCAN")) {
                        fragment.showPermissionRationale("android.permission.BLUETOOTH_SCAN")
                    } else {
                        fragment.hideParkingPrompts()
                    }
                }
                return
            }
            1 -> {
                val permissionGranted = o as Boolean
                val fragment = captured as ValraLixFragment
                if (permissionGranted == true) {
                    fragment.analytics.logEvent(AnalyticsEvent.BLUETOOTH_SCAN_PERMISSION_ACCEPTED)
                    fragment.analytics.setBtScanPermission(true)
                    fragment.checkBluetoothState()
                } else {
                    fragment.analytics.logEvent(AnalyticsEvent.BLUETOOTH_SCAN_PERMISSION_DENIED)
                    fragment.analytics.setBtScanPermission(false)
                    // Unlike kind 0, a denial always shows the rationale; the second argument is
                    // false when P0 returns true and true when it returns false.
                    if (fragment.P0("android.permission.BLUETOOTH_SCAN")) {
                        fragment.showPermissionRationale("android.permission.BLUETOOTH_SCAN", false)
                    } else {
                        fragment.showPermissionRationale("android.permission.BLUETOOTH_SCAN", true)
                    }
                }
                return
            }
            else -> {
                // o must be an Unvalidated result, which is passed unchanged to x.
                val unvalidated = o as Unvalidated
                val i = Stripe3ds2TransactionActivity.S
                (captured as Stripe3ds2TransactionActivity).x(unvalidated)
                return
            }
        }
    }
}
