package app.misc

import Be.b0_2
import Be.c0_2
import Be.d0_2
import Od.H2_2
import Od.X2_2
import androidx.compose.runtime.Composer
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.Observer
import androidx.lifecycle.map
import app.lambdas.SwitchFunction
import app.trip.TripReceiptViewModel
import app.viewmodel.FetchStatusObserver
import app.viewmodel.ButtonStatusObserver
import app.viewmodel.NamedCallback
import network.fetch.FetchingManager
import app.payment.ui.VouchersViewModel
import app.payment.ui.UserViewModel
import app.payment.ui.StripeSetupViewModel
import app.payment.ui.VoucherRedeemViewModel
import app.ride.ui.MultiClickListener
import app.resources.XmlIds
import com.miroza.android.payment.PaymentFragment
import com.miroza.android.trip.TripReceiptFragment
import com.google.firebase.remoteconfig.FirebaseRemoteConfig
import com.google.firebase.remoteconfig.FirebaseRemoteConfigSettings

/**
 * Two-argument counterpart of SwitchAction; the three-argument constructor ignores its middle
 * value.
 */
public class SwitchBiAction(@JvmField val target: Any?, @JvmField val caseIndex: Int) : (Any?, Any?) -> Any? {

    constructor(target: Any?, unusedFlags: Int, caseIndex: Int) : this(target, caseIndex)

    override fun invoke(a: Any?, b: Any?): Any? {
        when (caseIndex) {
            0 -> {
                val number = a as String
                // An explicit length wins; otherwise the length comes from the brand detected from
                // the number.
                val maxLength: Int = b as Int? ?: run {
                    val brand = if (number.isBlank()) {
                        com.stripe.android.model.a_2.Unknown
                    } else {
                        val brands = com.stripe.android.model.a_2.a_3.c(number) as List<*>
                        (brands.takeIf { it.size == 1 } ?: listOf(com.stripe.android.model.a_2.Unknown))
                            .first() as com.stripe.android.model.a_2
                    }
                    brand.b(number)
                }
                // Lengths 14 and 15 and length 19 get their own variants; every other length, e.g.
                // 16, gets the default.
                return when (maxLength) {
                    14, 15 -> c0_2(0)
                    19 -> d0_2(0)
                    else -> b0_2(0)
                }
            }
            1 -> H2_2.a(target as androidx.compose.ui.d_2, a as Composer, A1.L0_2.v(7))
            2 -> X2_2.a(target as String, a as Composer, A1.L0_2.v(1))
            3 -> {
                val fetchingManager = b as FetchingManager
                val fragment = target as TripReceiptFragment
                fetchingManager.networkEvents.observe(
                    fragment.viewLifecycleOwner, TripReceiptFragment.ConnectionObserver(fragment)
                )
                fetchingManager.fetchingStatus.observe(
                    fragment.viewLifecycleOwner, TripReceiptFragment.FetchingStatusObserver(fragment)
                )
                ((fragment.tripReceiptViewModel.value as TripReceiptViewModel).resource.status as MutableLiveData<Any?>)
                    .observe(fragment.viewLifecycleOwner, TripReceiptFragment.ReceiptObserver(fragment))
            }
            else -> {
                val fetchingManager = b as FetchingManager
                val fragment = target as PaymentFragment
                // Reuses the no-internet snackbar handler from SwitchConsumer case 2.
                val noInternetHandler = SwitchConsumer(fragment, 2)
                fetchingManager.networkEvents.observe(
                    fragment.viewLifecycleOwner, Observer<Any?> { noInternetHandler(it) }
                )
                val fetchingStatus = fetchingManager.fetchingStatus
                fetchingStatus.observe(fragment.viewLifecycleOwner, PaymentFragment.FetchingStatusObserver(fragment))
                // Button observers are only attached when the binding exists at this point.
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
                val voucherRedeemViewModel = fragment.voucherRedeemViewModel
                ((voucherRedeemViewModel.value as VoucherRedeemViewModel).resource.status as MutableLiveData<Any?>)
                    .observe(fragment.viewLifecycleOwner, PaymentFragment.VoucherStatusObserver(fragment))
                ((voucherRedeemViewModel.value as VoucherRedeemViewModel).resource.data as MutableLiveData<Any?>)
                    .map(SwitchFunction(8))
                    .observe(
                        fragment.viewLifecycleOwner,
                        NamedCallback(PaymentFragment::class.java.name, fragment::onNewVoucher)
                    )
                fragment.binding?.voucherButton?.setOnClickListener(MultiClickListener(fragment, 10))
                (fragment.userViewModel.value as UserViewModel).user()
                    .observe(fragment.viewLifecycleOwner, PaymentFragment.UserObserver(fragment))
                val stripeSetupViewModel = fragment.stripeSetupViewModel
                ((stripeSetupViewModel.value as StripeSetupViewModel).resource.data as MutableLiveData<Any?>)
                    .observe(fragment.viewLifecycleOwner, NamedCallback(fragment::onPaymentSheetInfo))
                ((stripeSetupViewModel.value as StripeSetupViewModel).resource.status as MutableLiveData<Any?>)
                    .observe(fragment.viewLifecycleOwner, FetchStatusObserver(fragment::onFetchingPaymentInfoStatus))
                // Payment info is refreshed after every observer is attached so the first result
                // is not missed.
                fragment.refreshPaymentInfo()
                val remoteConfig = FirebaseRemoteConfig.getInstance()
                // Remote config refetches at most every 600 seconds, i.e. 10 minutes; defaults are
                // set before fetchAndActivate so values exist if the fetch fails.
                remoteConfig.setConfigSettingsAsync(
                    FirebaseRemoteConfigSettings.Builder().setMinimumFetchIntervalInSeconds(600L).build()
                )
                remoteConfig.setDefaultsAsync(XmlIds.remote_config_defaults)
                remoteConfig.fetchAndActivate()
            }
        }
        return Unit
    }

}
