/*
 * Retrofit endpoint that redeems the next reward.
 */
package app.rewards.service

import com.miroza.android.network.model.APIBody
import com.miroza.android.safetyrewards.model.RewardRedeemed

import retrofit2.Response
import retrofit2.http.POST

/**
 * A POST with no body. The server chooses the reward, and the client only learns which one from
 * the reply.
 */
interface RedeemNextRewardService {

    /**
     * Spends the points of the next reward; the reply names the reward redeemed.
     */
    @POST("reward/redeem")
    suspend fun redeemNext(): Response<APIBody<RewardRedeemed>>
}
