/*
 * Retrofit endpoint for the current points overview.
 */
package app.rewards.service

import com.miroza.android.network.model.APIBody
import com.miroza.android.safetyrewards.model.RewardOverview

import retrofit2.Response
import retrofit2.http.GET

/**
 * One GET with no parameters; the reply carries both the balance and the next reward.
 */
interface GetCurrentRewardPointsService {

    /**
     * The user's points and the next reward to redeem.
     */
    @GET("reward/overview")
    suspend fun fetch(): Response<APIBody<RewardOverview>>
}
