/*
 * Acts as a two-argument callback whose ordinal chooses the action, with each branch casting
 * target, p1 and p2 to the types it needs. Ordinals 0, 2 and 3 take a ScopedViewModelProvider and
 * a FetchingManager and attach LiveData observers to a fragment's viewLifecycleOwner. Because of
 * that, they must run while the fragment's view exists, and they return Unit. Ordinal 1 searches a
 * character sequence for delimiter characters. Any other ordinal passes a composer on to j_2.b.
 */
package app.resources

import androidx.compose.runtime.Composer
import androidx.compose.runtime.updateChangedFlags
import app.login.CrashReportingViewModel
import app.login.PhoneCallCodeVerificationViewModel
import app.login.PhoneCallViewModel
import app.viewmodel.FetchStatusObserver
import app.viewmodel.NamedCallback
import app.viewmodel.ScopedViewModelProvider
import com.miroza.android.WiredHelmetUnlockFragment
import com.miroza.android.login.NewCodeVerificationFragment
import com.miroza.android.login.fragments.PhoneCallCodeVerificationFragment
import com.stripe.android.paymentsheet.addresselement.j_2
import com.stripe.android.paymentsheet.addresselement.m_2
import network.fetch.FetchingManager

/**
 * Two-argument callback whose [ordinal] selects which of several actions it performs on [target].
 */
class MultiActionFunction(val target: Any, val ordinal: Int) : Function2<Any?, Any?, Any?> {

    // Always selects the address element branch; the passed ordinal is ignored.
    constructor(addressElementTarget: m_2, ordinal: Int) : this(addressElementTarget as Any, 4)

    override fun invoke(p1: Any?, p2: Any?): Any? = when (ordinal) {
        0 -> {
            // The provider is cast only as a type check; this branch never uses it.
            p1 as ScopedViewModelProvider
            val fetchingManager = p2 as FetchingManager
            val fragment = target as WiredHelmetUnlockFragment
            // Every observer in this branch is bound to the view lifecycle, so it stops receiving
            // updates once the view is destroyed.
            fetchingManager.onlineEvent.observe(fragment.viewLifecycleOwner, fragment::onOnline)
            fragment.viewModel.value.liveData.second.observe(
                fragment.viewLifecycleOwner,
                FetchStatusObserver(fragment::onHelmetUnlockResourceStatus)
            )
            fragment.viewModel.value.liveData.first.observe(
                fragment.viewLifecycleOwner,
                WiredHelmetUnlockFragment.ValraLixObserver(fragment)
            )
            // Each observer-wiring branch returns Unit because the signature requires a value.
            Unit
        }

        1 -> {
            val sequence = p1 as CharSequence
            val index = p2 as Int
            // Next delimiter at or after the index; each match spans one character.
            val found = sequence.indexOfAny(target as CharArray, index, false)
            // With target [',', ';'], sequence "a,b;c" and index 2, the ';' at 3 gives Pair(3, 1);
            // index 4 finds nothing and gives null.
            if (found < 0) null else Pair(found, 1)
        }

        2 -> {
            p1 as ScopedViewModelProvider
            val fetchingManager = p2 as FetchingManager
            val fragment = target as NewCodeVerificationFragment
            fetchingManager.onlineEvent.observe(
                fragment.viewLifecycleOwner,
                NewCodeVerificationFragment.OnlineObserver(fragment)
            )
            fragment.viewModel.loginState.observe(
                fragment.viewLifecycleOwner,
                NewCodeVerificationFragment.LoginStateObserver(fragment)
            )
            Unit
        }

        // Unlike branches 0 and 2, this branch uses the provider to fetch three view models and
        // stores each on the fragment before observing its data.
        3 -> {
            val provider = p1 as ScopedViewModelProvider
            val fetchingManager = p2 as FetchingManager
            val fragment = target as PhoneCallCodeVerificationFragment
            fetchingManager.fetchingStatus.observe(
                fragment.viewLifecycleOwner,
                PhoneCallCodeVerificationFragment.FetchingStatusObserver(fragment)
            )
            val phoneCallViewModel = provider.get(PhoneCallViewModel::class.java)
            fragment.phoneCallViewModel = phoneCallViewModel
            phoneCallViewModel.liveData.second.observe(
                fragment.viewLifecycleOwner,
                PhoneCallCodeVerificationFragment.PhoneCallObserver(fragment)
            )
            val verificationViewModel = provider.get(PhoneCallCodeVerificationViewModel::class.java)
            fragment.phoneCallCodeVerificationViewModel = verificationViewModel
            val phoneNumber = fragment.phoneNumber
            // A null phone number leaves whatever value the view model already holds.
            if (phoneNumber != null) {
                verificationViewModel.phoneNumber = phoneNumber
            }
            verificationViewModel.liveData.first.observe(
                fragment.viewLifecycleOwner,
                NamedCallback(PhoneCallCodeVerificationFragment::class.java.name, fragment::onPhoneCallCodeVerified)
            )
            // This reads the view model stored on the fragment by the assignment above, so that
            // assignment has to come first.
            fragment.phoneCallCodeVerificationViewModel.liveData.second.observe(
                fragment.viewLifecycleOwner,
                FetchStatusObserver(fragment::onPhoneCallCodeVerificationStatus)
            )
            val crashReportingViewModel = provider.get(CrashReportingViewModel::class.java)
            fragment.crashReportingViewModel = crashReportingViewModel
            crashReportingViewModel.loginState.observe(
                fragment.viewLifecycleOwner,
                PhoneCallCodeVerificationFragment.LoginStateObserver(fragment)
            )
            Unit
        }

        else -> {
            val composer = p1 as Composer
            // The Int is cast but unused; the call below passes updateChangedFlags(1) instead.
            p2 as Int
            j_2.b(target as m_2, composer, updateChangedFlags(1))
            Unit
        }
    }
}
