package app.rewards.nav

import com.miroza.android.safetyrewards.model.RewardRedeemed
import network.fetch.NetworkViewModel

/**
 * Network view model whose result is a single RewardRedeemed.
 */
class RewardRedeemedType : NetworkViewModel<RewardRedeemed>()
