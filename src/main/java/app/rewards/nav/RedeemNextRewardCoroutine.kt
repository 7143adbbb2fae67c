/*
 * Asks the RedeemNextRewardService the view model supplies to redeem the next reward, and returns
 * its result.
 */
package app.rewards.nav

import app.rewards.service.RedeemNextRewardService

class RedeemNextRewardCoroutine(
    private val viewModel: RewardRedeemedType
) {

    suspend operator fun invoke() =
        viewModel.getService(RedeemNextRewardService::class.java).redeemNext()
}
