package app.rewards.nav

import com.miroza.android.safetyrewards.model.RewardPoints
import network.fetch.NetworkViewModel

/**
 * Fixes the network result type to RewardPoints for CompleteRewardObjectiveAction.
 */
class CompleteRewardObjectiveViewModel : NetworkViewModel<RewardPoints>()
