/*
 * Wraps three two-argument callbacks in one Function2 and picks the body by kind. Kind 0 renders a
 * ResolvableString through MessageHelper with a Composer. Kind 1 binds a
 * CancelSubscriptionFragment, and any other kind binds an AvailablePlansFragment. Both fragment
 * kinds observe a FetchingManager's network and fetch-status streams and a view model's fetcher,
 * all tied to the fragment's view lifecycle owner. For the fragment kinds, callers pass a
 * ScopedViewModelProvider and a FetchingManager as the two arguments.
 */
package app.paymentsheet.lambdas

import androidx.compose.runtime.Composer
import androidx.compose.runtime.updateChangedFlags
import androidx.fragment.app.Fragment
import app.subscriptions.ui.CancelSubscriptionViewModel
import app.viewmodel.FetchStatusObserver
import app.viewmodel.NamedCallback
import app.viewmodel.ScopedViewModelProvider
import app.viewmodel.ValueObserver
import com.miroza.android.payment.AvailablePlansFragment
import com.miroza.android.subscriptions.CancelSubscriptionFragment
import com.stripe.android.core.strings.ResolvableString
import network.fetch.FetchingManager

internal class CallbackBinder : Function2<Any?, Any?, Any?> {
    /**
     * Selects the branch of invoke; the message constructor always sets it to 0.
     */
    val kind: Int
    val target: Any

    /**
     * For fragment kinds: invoke casts target to CancelSubscriptionFragment when kind is 1 and to
     * AvailablePlansFragment for any other nonzero kind.
     */
    constructor(kind: Int, fragment: Fragment) {
        this.kind = kind
        target = fragment
    }

    /**
     * The Int argument is ignored; it only gives this constructor a signature distinct from the
     * fragment one.
     */
    constructor(message: ResolvableString, unused: Int) {
        kind = 0
        target = message
    }

    override fun invoke(p1: Any?, p2: Any?): Any? = when (kind) {
        0 -> {
            // The changed flags passed in are not used; the restart always forces flag 1
            p2 as Int
            MessageHelper.render(target as ResolvableString, p1 as Composer, updateChangedFlags(1))
        }
        1 -> {
            val provider = p1 as ScopedViewModelProvider
            val fetchingManager = p2 as FetchingManager
            val f = target as CancelSubscriptionFragment
            // Reads viewLifecycleOwner, so this may run only while the fragment's view exists;
            // otherwise Fragment throws IllegalStateException.
            fetchingManager.networkMonitor.observe(f.viewLifecycleOwner, CancelSubscriptionFragment.OnlineStatusObserver(f))
            fetchingManager.fetchStatus.observe(f.viewLifecycleOwner, CancelSubscriptionFragment.NetworkStateObserver(f))
            // The view model is assigned before the next two observe calls because both read this
            // field.
            f.cancelSubscriptionViewModel = provider.getViewModel(CancelSubscriptionViewModel::class.java) as CancelSubscriptionViewModel
            f.cancelSubscriptionViewModel.fetcher.status.observe(
                f.viewLifecycleOwner,
                FetchStatusObserver(f::onCancellingSubscription),
            )
            f.cancelSubscriptionViewModel.fetcher.result.observe(
                f.viewLifecycleOwner,
                NamedCallback(
                    CancelSubscriptionFragment::class.java.name,
                    f::onCancelledSubscription,
                ),
            )
        }
        else -> {
            val provider = p1 as ScopedViewModelProvider
            val fetchingManager = p2 as FetchingManager
            val f = target as AvailablePlansFragment
            fetchingManager.networkMonitor.observe(f.viewLifecycleOwner, AvailablePlansFragment.OnlineObserver(f))
            fetchingManager.fetchStatus.observe(f.viewLifecycleOwner, AvailablePlansFragment.NetworkStateObserver(f))
            // This branch does not use provider and reads the fragment's own viewModel instead.
            f.viewModel.value.fetcher.result.observe(
                f.viewLifecycleOwner,
                ValueObserver(f::onAvailablePlans),
            )
            f.viewModel.value.fetcher.status.observe(
                f.viewLifecycleOwner,
                FetchStatusObserver(f::onResourceStatus),
            )
        }
    }
}
