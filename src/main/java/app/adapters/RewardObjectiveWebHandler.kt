/*
 * Fits two unrelated jobs behind one two-argument function, chosen by which constructor builds it.
 * With the text constructor, invoke renders the stored string through showContent using the
 * composer passed as the first argument. With the fragment constructor, invoke takes a view model
 * provider and a fetching manager. It then attaches observers for network state, objective
 * completion data and completion results, all tied to the fragment's view lifecycle.
 */
package app.adapters

import androidx.compose.runtime.Composer
import app.rewards.nav.CompleteRewardObjectiveViewModel
import app.viewmodel.NamedCallback
import app.viewmodel.ScopedViewModelProvider
import com.miroza.android.safetyrewards.RewardObjectiveWebFragment
import com.miroza.android.safetyrewards.RewardObjectiveWebFragment.CompletionObserver
import com.miroza.android.safetyrewards.RewardObjectiveWebFragment.ObjectiveOnlineObserver
import compose.ComposeUpdateScope
import network.fetch.FetchingManager

// kind 0 recomposes the text content, kind 1 wires the reward objective fragment to its view models
class RewardObjectiveWebHandler : Function2<Any?, Any?, Any?> {
    @JvmField val kind: Int
    @JvmField val target: Any

    constructor(fragment: RewardObjectiveWebFragment) {
        kind = 1
        target = fragment
    }

    /**
     * The Int parameter is never read; it only separates this constructor from the fragment one.
     */
    constructor(text: String, unused: Int) {
        kind = 0
        target = text
    }

    override fun invoke(first: Any?, second: Any?): Any? {
        when (kind) {
            0 -> {
                showContent(target as String, first as Composer?, ComposeUpdateScope.updateChangedFlags(1))
                return Unit
            }
            else -> {
                val viewModelProvider = first as ScopedViewModelProvider
                val fetchingManager = second as FetchingManager
                val fragment = target as RewardObjectiveWebFragment
                // viewLifecycleOwner is only available while the fragment has a view, so this
                // branch has to run after the view is created. The observers stop receiving
                // updates when that view is destroyed.
                fetchingManager.networkMonitor.observe(fragment.viewLifecycleOwner, ObjectiveOnlineObserver(fragment))
                val completeViewModel = viewModelProvider.getViewModel(CompleteRewardObjectiveViewModel::class.java)
                // The view model is stored on the fragment first, because the result observer
                // below reads it back through this field.
                fragment.completeRewardObjectiveViewModel = completeViewModel
                completeViewModel.liveData.dataLiveData.observe(fragment.viewLifecycleOwner, CompletionObserver(fragment))
                fragment.completeRewardObjectiveViewModel.liveData.resultLiveData.observe(
                    fragment.viewLifecycleOwner,
                    NamedCallback(RewardObjectiveWebFragment::class.java.name, fragment::onObjectiveCompleted)
                )
                return Unit
            }
        }
    }
}
