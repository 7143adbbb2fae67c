/*
 * Sends a CompletedReward built from rewardId to the CompleteRewardService the view model
 * supplies, and returns the service's result when invoked.
 */
package app.rewards.nav

import app.rewards.service.CompleteRewardService
import com.miroza.android.safetyrewards.model.CompletedReward

class CompleteRewardObjectiveAction(
    private val viewModel: CompleteRewardObjectiveViewModel,
    private val rewardId: Int
) {

    suspend operator fun invoke() =
        viewModel.getService(CompleteRewardService::class.java)
            .complete(CompletedReward(rewardId))
}
