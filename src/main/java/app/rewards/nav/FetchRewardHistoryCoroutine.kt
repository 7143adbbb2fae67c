/*
 * Fetches the reward points history through the FetchRewardHistoryService the view model supplies
 * and returns its result when invoked.
 */
package app.rewards.nav

import app.rewards.service.FetchRewardHistoryService

class FetchRewardHistoryCoroutine(
    private val viewModel: RewardPointsListType
) {

    suspend operator fun invoke() =
        viewModel.getService(FetchRewardHistoryService::class.java).fetchHistory()
}
