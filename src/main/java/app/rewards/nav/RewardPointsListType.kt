package app.rewards.nav

import com.miroza.android.safetyrewards.model.RewardPoints
import network.fetch.NetworkViewModel

/**
 * Result type is a List of RewardPoints, as FetchRewardHistoryCoroutine fetches.
 */
class RewardPointsListType : NetworkViewModel<List<RewardPoints>>()
