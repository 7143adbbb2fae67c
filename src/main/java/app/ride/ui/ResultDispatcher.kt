/*
 * Handles two unrelated activity results, chosen by kind. One is the Bluetooth enable request,
 * which updates ConfirmEndRideFragment and its analytics. The other is a Google Pay result for
 * GooglePayLauncherActivity, whose path reads a Status, reports failures with the status message
 * and code, and hands Canceled or Failed results to activity.y().l. On success that path turns the
 * PaymentData JSON into PaymentMethodCreateParams and passes work to eg.g_2.c with the view
 * model's scope.
 */
package app.ride.ui

import analytics.AnalyticsEvent
import android.app.Activity
import android.view.Window
import androidx.activity.result.ActivityResult
import androidx.lifecycle.viewModelScope
import com.miroza.android.ride.ConfirmEndRideFragment
import com.google.android.gms.common.api.CommonStatusCodes
import com.google.android.gms.common.api.Status
import com.google.android.gms.wallet.PaymentData
import com.stripe.android.googlepaylauncher.GooglePayLauncher
import com.stripe.android.googlepaylauncher.GooglePayLauncherActivity
import com.stripe.android.model.PaymentMethodCreateParams
import org.json.JSONObject

// kind 0 handles the enable-Bluetooth request of ConfirmEndRideFragment, any other kind the Google Pay result.
class ResultDispatcher(
    val target: Any,
    val kind: Int
) : g.a_2<Any?> {
    override fun a(o: Any?) {
        when (kind) {
            0 -> {
                // The casts assume that kind 0 comes with an ActivityResult and a
                // ConfirmEndRideFragment target; any other pairing throws ClassCastException.
                val result = o as ActivityResult
                val fragment = target as ConfirmEndRideFragment
                val resultCode = result.resultCode
                // Only OK and CANCELED are acted on, and in both cases the fragment is called
                // before analytics are updated.
                if (resultCode != Activity.RESULT_OK) {
                    if (resultCode == Activity.RESULT_CANCELED) {
                        fragment.onEnableRequestDeclined()
                        fragment.analytics.logEnumEvent(AnalyticsEvent.PARKING_BLUETOOTH_OFF)
                        fragment.analytics.setBluetoothEnabled(false)
                    }
                } else {
                    fragment.onBluetoothEnabled()
                    fragment.analytics.logEnumEvent(AnalyticsEvent.PARKING_BLUETOOTH_ON)
                    fragment.analytics.setBluetoothEnabled(true)
                }
            }
            else -> {
                val taskResult = o as m7.a_2<*>
                val activity = target as GooglePayLauncherActivity
                // The status code selects the outcome. SUCCESS reads payment data, CANCELED
                // returns Canceled without a report, and any other code is both reported and
                // returned as Failed.
                val status: Status = taskResult.b
                val statusCode = status.statusCode
                val errorReporter = activity.Q
                if (statusCode != CommonStatusCodes.SUCCESS) {
                    if (statusCode != CommonStatusCodes.CANCELED) {
                        val statusMessage = status.statusMessage
                        // A missing status message becomes an empty string, so status 7 without a
                        // message yields the text "Google Pay failed with error 7: ".
                        val message = statusMessage ?: ""
                        pd.a_2.b_2.a(
                            errorReporter.value as pd.a_2,
                            pd.a_2.d_2.GOOGLE_PAY_FAILED,
                            null,
                            Gf.I_2.B("status_message" to message, "status_code" to statusCode.toString()),
                            2
                        )
                        activity.y().l(
                            GooglePayLauncher.Result.Failed(
                                RuntimeException("Google Pay failed with error $statusCode: $message")
                            )
                        )
                    } else {
                        activity.y().l(GooglePayLauncher.Result.Canceled)
                    }
                } else {
                    // A successful status can still carry no PaymentData. That case is reported
                    // separately as missing intent data and also ends as Failed.
                    val paymentData = taskResult.a as PaymentData?
                    if (paymentData != null) {
                        val json = JSONObject(paymentData.toJson())
                        val params = PaymentMethodCreateParams.H.b(json)
                        val window: Window? = activity.window
                        // statusBarColor is null when the activity has no window.
                        val statusBarColor: Int? = window?.statusBarColor
                        val host = Ve.a_2(activity, statusBarColor)
                        val viewModel = activity.y()
                        val scope = viewModel.viewModelScope
                        // The scope passed along is viewModelScope, which is cancelled when the
                        // view model is cleared.
                        val block = com.stripe.android.googlepaylauncher.f_2(viewModel, params, host, null)
                        eg.g_2.c(scope, viewModel.x, null, block, 2)
                    } else {
                        pd.a_2.b_2.a(
                            errorReporter.value as pd.a_2,
                            pd.a_2.f_2.GOOGLE_PAY_MISSING_INTENT_DATA,
                            null,
                            null,
                            6
                        )
                        activity.y().l(
                            GooglePayLauncher.Result.Failed(RuntimeException("Google Pay missing result data."))
                        )
                    }
                }
            }
        }
    }
}
