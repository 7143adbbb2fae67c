package app.adapters

import recompose.ComposeUpdateScope
import app.rewards.HistoryViewModel
import compose.Composer
import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import app.misc.CardFormState
import app.trip.ActiveTripsViewModel
import app.ui3.WiredHelmetStatusViewModel
import app.viewmodel.FetchStatusObserver
import app.viewmodel.NamedCallback
import app.viewmodel.ScopedViewModelProvider
import com.miroza.android.WiredValraLixFragment
import com.miroza.android.WiredValraLixFragment.FunctionObserverAdapter
import com.miroza.android.WiredValraLixFragment.HelmetStatusObserver
import com.miroza.android.WiredValraLixFragment.InternetAccessErrorHandler
import com.miroza.android.WiredValraLixFragment.ResourceFetchCallback
import com.miroza.android.safetyrewards.RewardHistoryFragment
import com.miroza.android.safetyrewards.RewardHistoryFragment.HistoryNetworkStateObserver
import com.miroza.android.safetyrewards.RewardHistoryFragment.HistoryOnlineObserver
import com.miroza.android.safetyrewards.RewardHistoryFragment.ListStateFunction
import com.miroza.android.safetyrewards.RewardHistoryFragment.RewardsListFunction
import com.miroza.android.trip.EndMultipleTripsFragment
import com.miroza.android.trip.EndMultipleTripsFragment.TripsListFunction
import com.miroza.android.trip.EndMultipleTripsFragment.TripsNetworkStateObserver
import com.miroza.android.trip.EndMultipleTripsFragment.TripsOnlineObserver
import com.miroza.android.trip.EndMultipleTripsFragment.TripsStateObserver
import com.stripe.android.model.CardBrand
import network.fetch.FetchingManager

// Dispatches to one of several two-argument callbacks, chosen by [kind].
class MultiCallback : Function2<Any?, Any?, Any?> {

    /**
     * Held as Any? because each kind casts it to a different type: a Collator, a fragment, a
     * CardFormState or a nullable index.
     */
    private val target: Any?
    private val kind: Int

    constructor(target: Any?, kind: Int) {
        this.target = target
        this.kind = kind
    }

    // Always builds the composable-content callback; the first argument is not used.
    constructor(ignoredKind: Int, currentIndex: Int?) {
        this.kind = 0
        this.target = currentIndex
    }

    override fun invoke(p1: Any?, p2: Any?): Any? {
        // Any kind not listed from 0 to 4 falls through to the end-multiple-trips wiring in the
        // else branch.
        when (kind) {
            // Orders countries by name under the collator's locale rules, not by plain string
            // comparison; the result is the collator's negative, zero or positive int.
            4 -> return (this.target as java.text.Collator).compare(
                (p1 as com.stripe.android.core.model.Country).name,
                (p2 as com.stripe.android.core.model.Country).name
            )
            3 -> {
                // The provider is only cast, never used; a wrong type still fails here before any
                // observer is attached.
                p1 as ScopedViewModelProvider
                val fetchingManager = p2 as FetchingManager
                val fragment = this.target as WiredValraLixFragment
                // Every observer is tied to the owner from a0(), so LiveData removes each one when
                // that lifecycle is destroyed.
                val owner = fragment.a0()
                val onOnline = InternetAccessErrorHandler(
                    1, fragment, WiredValraLixFragment::class.java,
                    "onOnline", "onOnline(Lcom/miroza/android/tool/Event;)V", 0
                )
                // The connectivity observer is attached before the view model is read, so the lazy
                // view model is only created after it.
                fetchingManager.online.observe(owner, FunctionObserverAdapter(onOnline))
                val viewModelLazy = fragment.viewModelLazy
                val statusData: LiveData<*> =
                    (viewModelLazy.value as WiredHelmetStatusViewModel).resource.status as MutableLiveData<*>
                val statusOwner = fragment.a0()
                val onHelmetStatusResourceStatus = ResourceFetchCallback(
                    1, fragment, WiredValraLixFragment::class.java,
                    "onHelmetStatusResourceStatus",
                    "onHelmetStatusResourceStatus(Lcom/miroza/android/network/model/ResourceStatus;)V",
                    0
                )
                // Status and data are observed separately; neither observer is told about the
                // other's updates.
                statusData.observe(statusOwner, FetchStatusObserver(onHelmetStatusResourceStatus))
                ((viewModelLazy.value as WiredHelmetStatusViewModel).resource.data as MutableLiveData<*>)
                    .observe(fragment.a0(), HelmetStatusObserver(fragment))
                return Unit
            }
            2 -> {
                p1 as ScopedViewModelProvider
                val fetchingManager = p2 as FetchingManager
                val fragment = this.target as RewardHistoryFragment
                val owner = fragment.a0()
                // Online and network-state observers come first, as in the trips branch, before
                // the history view model is touched.
                fetchingManager.online.observe(owner, HistoryOnlineObserver(fragment))
                fetchingManager.networkState.observe(fragment.a0(), HistoryNetworkStateObserver(fragment))
                val viewModelLazy = fragment.viewModelLazy
                val historyData: LiveData<*> =
                    (viewModelLazy.value as HistoryViewModel).resource.data as MutableLiveData<*>
                val historyOwner = fragment.a0()
                val onHistory = RewardsListFunction(
                    1, fragment, RewardHistoryFragment::class.java,
                    "onHistory", "onHistory(Ljava/util/List;)V", 0
                )
                val name = RewardHistoryFragment::class.java.name
                // The fragment's class name is passed along with the callback to NamedCallback.
                historyData.observe(historyOwner, NamedCallback(name, onHistory))
                val statusData: LiveData<*> =
                    (viewModelLazy.value as HistoryViewModel).resource.status as MutableLiveData<*>
                val statusOwner = fragment.a0()
                val onFetchingHistoryStatus = ListStateFunction(
                    1, fragment, RewardHistoryFragment::class.java,
                    "onFetchingHistoryStatus",
                    "onFetchingHistoryStatus(Lcom/miroza/android/network/model/ResourceStatus;)V", 0
                )
                statusData.observe(statusOwner, FetchStatusObserver(onFetchingHistoryStatus))
                return Unit
            }
            1 -> {
                val brand = p1 as CardBrand
                val fieldValue = p2 as String
                val formatter = (this.target as CardFormState).formatter
                // The length limit comes from the brand itself, so switching brands changes how
                // much of the field is formatted.
                val maxLength = brand.a()
                return formatter.format(brand, fieldValue, maxLength)
            }
            0 -> {
                val composer = p1 as Composer
                // The value 1 is passed through updateChangedFlags before rendering; the result
                // goes straight to the renderer.
                val flags = ComposeUpdateScope.updateChangedFlags(1)
                // A null index is passed on as is; the cast only fails if the target is a non-Int.
                IndexedContent.render(this.target as Int?, composer, flags)
                return Unit
            }
            else -> {
                // Used for any unmatched kind, so a typo in the kind silently lands here and then
                // fails on the fragment cast.
                p1 as ScopedViewModelProvider
                val fetchingManager = p2 as FetchingManager
                val fragment = this.target as EndMultipleTripsFragment
                val owner = fragment.a0()
                fetchingManager.online.observe(owner, TripsOnlineObserver(fragment))
                fetchingManager.networkState.observe(fragment.a0(), TripsNetworkStateObserver(fragment))
                val viewModelLazy = fragment.viewModelLazy
                val tripsData: LiveData<*> =
                    (viewModelLazy.value as ActiveTripsViewModel).resource.data as MutableLiveData<*>
                val tripsOwner = fragment.a0()
                val onTripsToEnd = TripsListFunction(
                    1, fragment, EndMultipleTripsFragment::class.java,
                    "onTripsToEnd", "onTripsToEnd(Ljava/util/List;)V", 0
                )
                val name = EndMultipleTripsFragment::class.java.name
                tripsData.observe(tripsOwner, NamedCallback(name, onTripsToEnd))
                ((viewModelLazy.value as ActiveTripsViewModel).resource.status as MutableLiveData<*>)
                    .observe(fragment.a0(), TripsStateObserver(fragment))
                return Unit
            }
        }
    }
}
