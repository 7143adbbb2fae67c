/*
 * Holds a target object and a kind code so that one Function2 instance can either compare two
 * Stripe Country values by name through a Collator or register a fragment's view-lifecycle
 * observers once a ScopedViewModelProvider and FetchingManager are passed in. The target is cast
 * separately in each branch, so the caller must pair each kind with the matching target type, or
 * invoke throws ClassCastException. The three fragment branches follow the same order: the network
 * monitor, then the fetcher's result and status LiveData. Kinds 2 and else also observe the
 * manager's fetchStatus, which kind 3 leaves out.
 */
package app.adapters

import app.rewards.nav.RewardPointsListType as HistoryViewModel
import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import app.trip.ActiveTripsViewModel
import app.ui3.WiredHelmetStatusViewModel
import app.viewmodel.FetchStatusObserver
import app.viewmodel.NamedCallback
import app.viewmodel.ScopedViewModelProvider
import com.miroza.android.WiredValraLixFragment
import androidx.lifecycle.Observer
import com.miroza.android.WiredValraLixFragment.HelmetStatusObserver
import com.miroza.android.safetyrewards.RewardHistoryFragment
import com.miroza.android.safetyrewards.RewardHistoryFragment.HistoryNetworkStateObserver
import com.miroza.android.safetyrewards.RewardHistoryFragment.HistoryOnlineObserver
import com.miroza.android.trip.EndMultipleTripsFragment
import com.miroza.android.trip.EndMultipleTripsFragment.FetchingStatusObserver as TripsNetworkStateObserver
import com.miroza.android.trip.EndMultipleTripsFragment.OnlineObserver as TripsOnlineObserver
import com.miroza.android.trip.EndMultipleTripsFragment.ResourceStatusObserver as TripsStateObserver
import network.fetch.FetchingManager

// Dispatches to one of several two-argument callbacks, chosen by [kind].
class MultiCallback : Function2<Any?, Any?, Any?> {

    /**
     * Held as Any? because each kind casts it to a different type: a Collator or a fragment.
     */
    private val target: Any?
    private val kind: Int

    constructor(target: Any?, kind: Int) {
        this.target = target
        this.kind = kind
    }

    override fun invoke(p1: Any?, p2: Any?): Any? {
        when (kind) {
            // Returns the Collator's Int result: negative, zero or positive as the first country
            // name sorts before, equal to or after the second under the collator's rules.
            4 -> return (this.target as java.text.Collator).compare(
                (p1 as com.stripe.android.core.model.Country).name,
                (p2 as com.stripe.android.core.model.Country).name
            )
            3 -> {
                // The cast only checks the argument type, and a wrong type throws before any
                // observer is registered.
                p1 as ScopedViewModelProvider
                val fetchingManager = p2 as FetchingManager
                val fragment = this.target as WiredValraLixFragment
                // Every observer is tied to the view lifecycle owner, so LiveData removes each one when
                // that lifecycle is destroyed.
                val owner = fragment.viewLifecycleOwner
                // The bound method reference is wrapped in a plain LiveData Observer, so onOnline
                // gets each network-monitor value directly.
                val onOnline = fragment::onOnline
                fetchingManager.networkMonitor.observe(owner, Observer(onOnline))
                // Both the status and result fetchers below are reached through this one holder,
                // so they belong to the same view model.
                val viewModelLazy = fragment.viewModelLazy
                val statusData =
                    (viewModelLazy.value as WiredHelmetStatusViewModel).fetcher.statusLiveData
                val statusOwner = fragment.viewLifecycleOwner
                val onHelmetStatusResourceStatus = fragment::onHelmetStatusResourceStatus
                // FetchStatusObserver adapts the status LiveData to the fragment's status handler.
                statusData.observe(statusOwner, FetchStatusObserver(onHelmetStatusResourceStatus))
                (viewModelLazy.value as WiredHelmetStatusViewModel).fetcher.resultLiveData
                    .observe(fragment.viewLifecycleOwner, HelmetStatusObserver(fragment))
                // Each fragment branch returns Unit, so the Function2 result is only meaningful
                // for kind 4.
                return Unit
            }
            2 -> {
                p1 as ScopedViewModelProvider
                val fetchingManager = p2 as FetchingManager
                val fragment = this.target as RewardHistoryFragment
                val owner = fragment.viewLifecycleOwner
                // Unlike kind 3, this branch also observes the manager's fetchStatus, with
                // observer objects built from the fragment itself.
                fetchingManager.networkMonitor.observe(owner, HistoryOnlineObserver(fragment))
                fetchingManager.fetchStatus.observe(fragment.viewLifecycleOwner, HistoryNetworkStateObserver(fragment))
                val viewModelLazy = fragment.viewModelLazy
                val historyData =
                    (viewModelLazy.value as HistoryViewModel).fetcher.resultLiveData
                val historyOwner = fragment.viewLifecycleOwner
                val onHistory = fragment::onHistory
                // The fragment's fully qualified class name goes into NamedCallback together with
                // the history handler.
                val name = RewardHistoryFragment::class.java.name
                historyData.observe(historyOwner, NamedCallback(name, onHistory))
                val statusData =
                    (viewModelLazy.value as HistoryViewModel).fetcher.statusLiveData
                val statusOwner = fragment.viewLifecycleOwner
                val onFetchingHistoryStatus = fragment::onFetchingHistoryStatus
                statusData.observe(statusOwner, FetchStatusObserver(onFetchingHistoryStatus))
                return Unit
            }
            else -> {
                // Every kind other than 2, 3 and 4 takes this branch, so its target must be an
                // EndMultipleTripsFragment.
                p1 as ScopedViewModelProvider
                val fetchingManager = p2 as FetchingManager
                val fragment = this.target as EndMultipleTripsFragment
                val owner = fragment.viewLifecycleOwner
                fetchingManager.networkMonitor.observe(owner, TripsOnlineObserver(fragment))
                fetchingManager.fetchStatus.observe(fragment.viewLifecycleOwner, TripsNetworkStateObserver(fragment))
                // The view model is read from a plain property here, not through a lazy holder as
                // in kinds 2 and 3.
                val viewModel = fragment.viewModel
                val tripsData =
                    viewModel.fetcher.resultLiveData
                val tripsOwner = fragment.viewLifecycleOwner
                val onTripsToEnd = fragment::onTripsToEnd
                val name = EndMultipleTripsFragment::class.java.name
                tripsData.observe(tripsOwner, NamedCallback(name, onTripsToEnd))
                // The trips status is handled by an observer object built from the fragment, not
                // by a bound handler in FetchStatusObserver.
                viewModel.fetcher.statusLiveData
                    .observe(fragment.viewLifecycleOwner, TripsStateObserver(fragment))
                return Unit
            }
        }
    }
}
