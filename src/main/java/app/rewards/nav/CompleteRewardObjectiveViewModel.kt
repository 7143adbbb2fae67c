package app.rewards.nav

import app.payment.ui.FetchViewModel
import app.payment.ui.query
import com.miroza.android.safetyrewards.model.RewardPoints

/**
 * Fixes the network result type to RewardPoints for CompleteRewardObjectiveAction.
 */
class CompleteRewardObjectiveViewModel : FetchViewModel<RewardPoints>() {

    /** Completes the objective with this id; the points it earned become the fetched value. */
    fun dispatch(rewardId: Int) = query("REWARD_COMPLETE") { CompleteRewardObjectiveAction(this, rewardId)() }
}
