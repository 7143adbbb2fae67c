/*
 * Handles four kinds of activity results, chosen by type, and casts the payload to a different
 * receiver for each. Type 0 is the Bluetooth-connect permission result for ValraLixFragment. Type
 * 1 is the enable-Bluetooth result for HelmetUnlockFragment. Type 2 is the notifications
 * permission result for MapFragment. Any other type is a Google Pay task result for
 * GooglePayPaymentMethodLauncherActivity. A type paired with the wrong payload or result throws
 * ClassCastException.
 */
package app.ui3

import android.app.Activity
import android.os.Build
import android.widget.Toast
import androidx.activity.result.ActivityResult
import androidx.activity.result.ActivityResultCallback
import androidx.lifecycle.lifecycleScope
import app.analytics.AnalyticsEvent
import com.miroza.android.R
import com.miroza.android.valralix.ValraLixFragment
import com.miroza.android.valralix.HelmetUnlockFragment
import com.miroza.android.map.MapFragment
import com.google.android.gms.wallet.PaymentData
import com.stripe.android.googlepaylauncher.GooglePayPaymentMethodLauncher
import com.stripe.android.googlepaylauncher.GooglePayPaymentMethodLauncherActivity
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.launch

class ResultCallback(private val payload: Any, private val type: Int) : ActivityResultCallback<Any?> {
    override fun onActivityResult(result: Any?) {
        when(type) {
            0 -> {
                val permissionGranted = result as Boolean
                val fragment = payload as ValraLixFragment
                if (permissionGranted) {
                    fragment.analytics.logEnumEvent(AnalyticsEvent.BLUETOOTH_CONNECT_PERMISSION_ACCEPTED)
                    fragment.analytics.setBtPermissionGranted(true)
                    fragment.continueWithBluetooth()
                } else {
                    fragment.analytics.logEnumEvent(AnalyticsEvent.BLUETOOTH_CONNECT_PERMISSION_DENIED)
                    fragment.analytics.setBtPermissionGranted(false)
                    // The flag passed to handlePermissionDenied is the opposite of what
                    // shouldShowRequestPermissionRationale returns.
                    if (fragment.shouldShowRequestPermissionRationale("android.permission.BLUETOOTH_CONNECT")) {
                        fragment.handlePermissionDenied("android.permission.BLUETOOTH_CONNECT", false)
                    } else {
                        fragment.handlePermissionDenied("android.permission.BLUETOOTH_CONNECT", true)
                    }
                }
            }
            1 -> {
                val activityResult = result as ActivityResult
                val fragment = payload as HelmetUnlockFragment
                val resultCode = activityResult.resultCode
                // Result codes other than OK and CANCELED fall through with nothing logged or
                // shown.
                if (resultCode != Activity.RESULT_OK) {
                    if (resultCode == Activity.RESULT_CANCELED) {
                        fragment.showMessage(R.string.helmet_lock_bluetooth_required)
                        fragment.analytics.logEnumEvent(AnalyticsEvent.HELMET_BLUETOOTH_OFF)
                        fragment.analytics.setBtOn(false)
                    }
                } else {
                    // On API 31+ the connect permission must be checked before Bluetooth is used,
                    // so continuing is left to that path. Bluetooth-on is logged in both cases
                    // once the user has enabled it.
                    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.S) {
                        fragment.checkBluetoothConnectPermission()
                    } else {
                        fragment.continueWithBluetooth()
                    }
                    fragment.analytics.logEnumEvent(AnalyticsEvent.HELMET_BLUETOOTH_ON)
                    fragment.analytics.setBtOn(true)
                }
            }
            2 -> {
                val permissionGranted = result as Boolean
                val fragment = payload as MapFragment
                if (permissionGranted) {
                    fragment.onNotificationsPermissionGranted(fragment.requireContext())
                } else {
                    Toast.makeText(
                        fragment.requireContext(),
                        fragment.getString(R.string.notifications_permission_denied),
                        Toast.LENGTH_LONG,
                    ).show()
                }
            }
            else -> {
                val taskResult = result as m7.a_2
                val activity = payload as GooglePayPaymentMethodLauncherActivity
                val status = taskResult.b
                val statusCode = status.statusCode
                val errorReporter = activity.Q
                // Status 0 is success, and 16 is delivered as Canceled. Every other code is
                // delivered as Failed, and its status code and message go into the error report.
                if (statusCode != 0) {
                    if (statusCode != 16) {
                        val statusMessage = status.statusMessage
                        pd.a_2.b_2.a(
                            errorReporter.value as pd.a_2,
                            pd.a_2.d_2.GOOGLE_PAY_FAILED,
                            null,
                            mapOf(
                                "status_message" to (statusMessage ?: ""),
                                "status_code" to statusCode.toString(),
                            ),
                            2,
                        )
                        val viewModel = activity.y()
                        // A null statusMessage becomes an empty string in this text, just as in
                        // the report map.
                        val error = RuntimeException(
                            "Google Pay failed with error " + statusCode + ": " + (statusMessage ?: "")
                        )
                        // 7 is a network error, 10 a developer error
                        val errorCode = when (statusCode) {
                            // For example, status 7 with no message gives the text "Google Pay
                            // failed with error 7: " and Failed(3, ...). A status such as 8 gives
                            // Failed(1, ...).
                            7 -> 3
                            10 -> 2
                            else -> 1
                        }
                        viewModel.v.j(null, GooglePayPaymentMethodLauncher.Result.Failed(errorCode, error))
                    } else {
                        activity.y().v.j(null, GooglePayPaymentMethodLauncher.Result.Canceled)
                    }
                } else {
                    val paymentData = taskResult.a as PaymentData?
                    if (paymentData != null) {
                        // The payment data goes to a coroutine launched in the activity's
                        // lifecycle scope, so the work is cancelled if that lifecycle ends first.
                        activity.lifecycleScope.launch(
                            block = com.stripe.android.googlepaylauncher.h_2(activity, paymentData, null)
                                as suspend CoroutineScope.() -> Unit,
                        )
                    } else {
                        // A success that carries no payment data still counts as a failure: it is
                        // reported as missing intent data and delivered as Failed(1, ...).
                        pd.a_2.b_2.a(
                            errorReporter.value as pd.a_2,
                            pd.a_2.f_2.GOOGLE_PAY_MISSING_INTENT_DATA,
                            null,
                            null,
                            6,
                        )
                        val error = RuntimeException("Google Pay failed with missing data.")
                        activity.y().v.j(null, GooglePayPaymentMethodLauncher.Result.Failed(1, error))
                    }
                }
            }
        }
    }
}
