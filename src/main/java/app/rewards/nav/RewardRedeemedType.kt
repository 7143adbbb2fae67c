/*
 * Holds a redeemed reward as its fetched value. redeem suspends while the next reward is redeemed
 * and returns that result directly, while redeemed only reads the inherited fetched value.
 */
package app.rewards.nav

import app.payment.ui.FetchViewModel
import com.miroza.android.safetyrewards.model.RewardRedeemed

class RewardRedeemedType : FetchViewModel<RewardRedeemed>() {

    /** The reward redeemed last. */
    val redeemed
        get() = fetched

    suspend fun redeem() = RedeemNextRewardCoroutine(this)()
}
