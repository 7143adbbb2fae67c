/*
 * Wires a fragment's LiveData observers to a FetchingManager passed as the second argument and
 * ignores the first. Case 3 handles a trip receipt fragment, and every other index handles a
 * payment fragment. All observers are bound to the fragment's viewLifecycleOwner, so this must run
 * while the fragment has a view, and the observers are dropped when that view is destroyed. The
 * payment case also starts a payment info refresh and a Remote Config fetch.
 */
package app.misc

import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.Observer
import androidx.lifecycle.map
import app.trip.TripProvider as TripReceiptViewModel
import app.viewmodel.FetchStatusObserver
import app.viewmodel.ButtonStatusObserver
import app.viewmodel.NamedCallback
import network.fetch.FetchingManager
import app.payment.ui.VouchersViewModel
import app.payment.ui.UserViewModel
import app.payment.ui.StripeSetupViewModel
import app.payment.ui.VoucherViewModel as VoucherRedeemViewModel
import app.ride.ui.MultiClickListener
import app.resources.XmlIds
import com.miroza.android.payment.PaymentFragment
import com.miroza.android.trip.TripReceiptFragment
import com.google.firebase.remoteconfig.FirebaseRemoteConfig
import com.google.firebase.remoteconfig.FirebaseRemoteConfigSettings

public class SwitchBiAction(@JvmField val target: Any?, @JvmField val caseIndex: Int) : (Any?, Any?) -> Any? {

    /**
     * The middle argument is discarded, so this builds the same object as the primary constructor.
     */
    constructor(target: Any?, unusedFlags: Int, caseIndex: Int) : this(target, caseIndex)

    override fun invoke(a: Any?, b: Any?): Any? {
        when (caseIndex) {
            3 -> {
                val fetchingManager = b as FetchingManager
                val fragment = target as TripReceiptFragment
                // Connection, fetch status and receipt status each get their own observer on the
                // receipt fragment.
                fetchingManager.networkMonitor.observe(
                    fragment.viewLifecycleOwner, TripReceiptFragment.ConnectionObserver(fragment)
                )
                fetchingManager.fetchStatus.observe(
                    fragment.viewLifecycleOwner, TripReceiptFragment.FetchingStatusObserver(fragment)
                )
                (fragment.tripProviderLazy.value as TripReceiptViewModel).fetcher.statusLiveData
                    .observe(fragment.viewLifecycleOwner, TripReceiptFragment.ReceiptObserver(fragment))
            }
            else -> {
                val fetchingManager = b as FetchingManager
                val fragment = target as PaymentFragment
                // SwitchConsumer case 2 shows a no-internet Snackbar when an event reports its any
                // flag as false.
                val noInternetHandler = SwitchConsumer(fragment, 2)
                fetchingManager.networkMonitor.observe(
                    fragment.viewLifecycleOwner, Observer<Any?> { noInternetHandler(it) }
                )
                val fetchingStatus = fetchingManager.fetchStatus
                fetchingStatus.observe(fragment.viewLifecycleOwner, PaymentFragment.FetchingStatusObserver(fragment))
                // Button observers are attached only when the binding exists, so with a null
                // binding neither button follows fetch status.
                fragment.binding?.also { binding ->
                    fetchingStatus.observe(
                        fragment.viewLifecycleOwner,
                        ButtonStatusObserver(arrayOf("PAYMENT_SETUP"), binding.paymentSetupButton)
                    )
                }
                fragment.binding?.also { binding ->
                    fetchingStatus.observe(
                        fragment.viewLifecycleOwner,
                        ButtonStatusObserver(arrayOf("VOUCHER"), binding.voucherButton)
                    )
                }
                val vouchersViewModel = fragment.vouchersViewModel
                (vouchersViewModel.value as VouchersViewModel).voucherSummaries
                    .observe(fragment.viewLifecycleOwner, PaymentFragment.VoucherSummariesObserver(fragment))
                (vouchersViewModel.value as VouchersViewModel).selectedVoucher
                    .observe(fragment.viewLifecycleOwner, PaymentFragment.SelectedVoucherObserver(fragment))
                // Voucher redemption status and result feed separate observers. The result goes to
                // onNewVoucher through a callback tagged with the fragment's class name.
                val voucherRedeemViewModel = fragment.voucherRedeemViewModel
                (voucherRedeemViewModel.value as VoucherRedeemViewModel).fetcher.statusLiveData
                    .observe(fragment.viewLifecycleOwner, PaymentFragment.VoucherStatusObserver(fragment))
                (voucherRedeemViewModel.value as VoucherRedeemViewModel).fetcher.resultLiveData
                    .observe(
                        fragment.viewLifecycleOwner,
                        NamedCallback(PaymentFragment::class.java.name, fragment::onNewVoucher)
                    )
                // The voucher button listener is set only if both the binding and the button are
                // non-null.
                fragment.binding?.voucherButton?.setOnClickListener(MultiClickListener(fragment, 10))
                (fragment.userViewModel.value as UserViewModel).user()
                    .observe(fragment.viewLifecycleOwner, PaymentFragment.UserObserver(fragment))
                val stripeSetupViewModel = fragment.stripeSetupViewModel
                (stripeSetupViewModel.value as StripeSetupViewModel).fetcher.resultLiveData
                    .observe(fragment.viewLifecycleOwner, NamedCallback(callback = fragment::onPaymentSheetInfo))
                (stripeSetupViewModel.value as StripeSetupViewModel).fetcher.statusLiveData
                    .observe(fragment.viewLifecycleOwner, FetchStatusObserver(fragment::onFetchingPaymentInfoStatus))
                // This runs after every observer is attached, so the refresh's status and result
                // reach them.
                fragment.refreshPaymentInfo()
                val remoteConfig = FirebaseRemoteConfig.getInstance()
                // A 600-second minimum interval makes fetches within ten minutes of the last one
                // reuse cached values.
                remoteConfig.setConfigSettingsAsync(
                    FirebaseRemoteConfigSettings.Builder().setMinimumFetchIntervalInSeconds(600L).build()
                )
                // Defaults from the XML resource cover keys that are absent from the fetched
                // config, and fetchAndActivate then applies any new values.
                remoteConfig.setDefaultsAsync(XmlIds.remote_config_defaults)
                remoteConfig.fetchAndActivate()
            }
        }
        // Both branches return Unit.
        return Unit
    }

}
