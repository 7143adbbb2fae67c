package app.rewards.nav

import com.miroza.android.safetyrewards.model.RewardObjective
import network.fetch.NetworkViewModel

/**
 * Result type is a List of RewardObjective, as GetRewardObjectivesCoroutine fetches.
 */
class RewardObjectiveListType : NetworkViewModel<List<RewardObjective>>()
