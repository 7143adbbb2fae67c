/*
 * Bundles thirteen unrelated producers behind one no-argument function: the integer kind picks the
 * branch, and the untyped target is cast to whatever that branch needs on each call. Several
 * branches read launch arguments from an activity's intent, others reach into Android or payment
 * objects, and kinds 0 and 10 perform actions and return Unit. A target of the wrong type for its
 * kind is not caught when the provider is built; it fails with a ClassCastException only when the
 * provider is invoked.
 */
package payment.ui

import activityui.ActivityDelegate
import android.content.Context
import cardscan.ScanFlow
import com.miroza.android.valralix.BluetoothLeLockService
import com.stripe.android.PaymentConfiguration
import com.stripe.android.auth.PaymentBrowserAuthContract
import com.stripe.android.paymentelement.embedded.form.FormActivity
import com.stripe.android.paymentelement.embedded.form.FormContract
import com.stripe.android.paymentsheet.addresselement.AddressElementActivity
import com.stripe.android.paymentsheet.addresselement.AddressElementActivityContract
import com.stripe.android.paymentsheet.model.PaymentSelection
import com.stripe.android.paymentsheet.paymentdatacollection.polling.PollingActivity
import com.stripe.android.paymentsheet.paymentdatacollection.polling.PollingContract
import com.stripe.android.view.PaymentAuthWebViewActivity
import config.ConfigurationModule
import flow.ReadOnlyStateFlow
import holders.ValueHolder
import scan.ScanLambdas

/**
 * Produces the value selected by [kind] from [target].
 */
internal class LazyValueProvider(@JvmField val target: Any?, @JvmField val kind: Int) : () -> Any? {

    override fun invoke(): Any? {
        val target = this.target
        return when (kind) {
            // The sheet state is reset before the dismiss callback runs and before the navigator
            // closes.
            0 -> {
                val sheetState = target as PaymentSheetState
                sheetState.reset()
                sheetState.onDismiss.invoke()
                sheetState.navigator.dismiss()
                Unit
            }
            1 -> {
                PollingActivity.S
                val intent = (target as PollingActivity).intent
                // Throws IllegalArgumentException when the intent has no extra_args, whereas kinds
                // 6 and 11 return null for a missing extra.
                requireNotNull(intent.getParcelableExtra<PollingContract.Args>("extra_args"))
            }
            2 -> (target as ValueHolder).source.current()
            // Mode 0 is Context.MODE_PRIVATE, so the preferences file is readable only by this
            // app.
            3 -> (target as Context).getSharedPreferences("FraudDetectionDataStore", 0)
            // Returns a snapshot of the flow's current value, not a subscription.
            4 -> (target as ReadOnlyStateFlow<*>).value
            5 -> {
                val context = (target as ConfigurationModule.ContextHolder).context
                // The cached configuration is used when present; otherwise it is rebuilt from
                // stored preferences and cached, so later calls skip the preference lookup.
                var configuration = PaymentConfiguration.c
                if (configuration == null) {
                    val preferences = PaymentConfiguration.b_2(context).a
                    val publishableKey = preferences.getString("key_publishable_key", null)
                    // Only the publishable key is required; the account id may be null. A missing
                    // key ends in IllegalStateException instead of a null result.
                    configuration = if (publishableKey != null) {
                        val accountId = preferences.getString("key_account_id", null)
                        PaymentConfiguration(publishableKey, accountId)
                    } else {
                        null
                    }
                    if (configuration == null) {
                        throw IllegalStateException("PaymentConfiguration was not initialized. Call PaymentConfiguration.init().")
                    }
                    PaymentConfiguration.c = configuration
                }
                configuration.a
            }
            6 -> {
                PaymentAuthWebViewActivity.T
                val intent = (target as PaymentAuthWebViewActivity).intent
                // Returns null when the extra is absent.
                intent.getParcelableExtra<PaymentBrowserAuthContract.Args>("extra_args")
            }
            7 -> (target as BluetoothLeLockService).bluetoothManager
            8 -> {
                val activity = (target as com.stripe.android.stripe3ds2.views.c_2).G0()
                ActivityDelegate(activity)
            }
            9 -> {
                FormActivity.V
                // The cast is to a nullable type so that a null value reaches requireNotNull and
                // throws IllegalArgumentException, not a cast failure.
                requireNotNull((target as FormActivity).P.value as FormContract.Args?)
            }
            10 -> {
                val link = PaymentSelection.Link(false)
                val handler = target as com.stripe.android.paymentsheet.i_2
                handler.v(link)
                handler.w()
                Unit
            }
            11 -> {
                AddressElementActivity.L
                val intent = (target as AddressElementActivity).intent
                // This branch uses the fully qualified extra key, not the short extra_args key
                // used by kinds 1 and 6, and returns null if the extra is absent.
                intent.getParcelableExtra<AddressElementActivityContract.Args>(
                    "com.stripe.android.paymentsheet.addresselement.AddressElementActivityContract.extra_args"
                )
            }
            else -> {
                // Every kind other than 0 to 11 lands here, so an unexpected kind builds a scan
                // flow instead of failing.
                com.stripe.android.stripecardscan.scanui.a_2.Y
                val screen = target as com.stripe.android.stripecardscan.scanui.a_2
                val callbacks = ScanLambdas(screen, 9)
                ScanFlow(screen, callbacks)
            }
        }
    }
}
