/*
 * Fetches the reward overview through the GetCurrentRewardPointsService the view model supplies
 * and returns its result.
 */
package app.rewards.nav

import app.rewards.service.GetCurrentRewardPointsService

class GetCurrentRewardPointsCoroutine(
    private val viewModel: RewardOverviewType
) {

    suspend operator fun invoke() =
        viewModel.getService(GetCurrentRewardPointsService::class.java).fetch()
}
