package app.rewards.nav

import com.miroza.android.safetyrewards.model.RewardOverview
import network.fetch.NetworkViewModel

/**
 * Result for GetCurrentRewardPointsCoroutine is a single RewardOverview, not a list.
 */
class RewardOverviewType : NetworkViewModel<RewardOverview>()
