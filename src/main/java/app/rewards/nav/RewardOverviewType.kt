/*
 * Holds the fetched reward overview; overview suspends while the current points are loaded.
 */
package app.rewards.nav

import app.payment.ui.FetchViewModel
import com.miroza.android.safetyrewards.model.RewardOverview

class RewardOverviewType : FetchViewModel<RewardOverview>() {

    suspend fun overview() = GetCurrentRewardPointsCoroutine(this)()
}
