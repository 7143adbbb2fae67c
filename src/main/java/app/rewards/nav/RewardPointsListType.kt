/*
 * Holds the fetched reward point history; fetchRewardHistory runs the history fetch by passing
 * REWARD_HISTORY to query.
 */
package app.rewards.nav

import app.payment.ui.FetchViewModel
import app.payment.ui.query
import com.miroza.android.safetyrewards.model.RewardPoints

class RewardPointsListType : FetchViewModel<List<RewardPoints>>() {

    fun fetchRewardHistory() = query("REWARD_HISTORY") { FetchRewardHistoryCoroutine(this)() }
}
