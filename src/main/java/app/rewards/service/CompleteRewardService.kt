/*
 * Retrofit endpoint that reports a completed reward objective.
 */
package app.rewards.service

import com.miroza.android.network.model.APIBody
import com.miroza.android.safetyrewards.model.CompletedReward
import com.miroza.android.safetyrewards.model.RewardPoints

import retrofit2.Response
import retrofit2.http.Body
import retrofit2.http.POST

/**
 * The points come back in the body, so the caller can show what was earned without fetching the
 * history again.
 */
interface CompleteRewardService {

    /**
     * Marks the objective completed; the reply is the points it earned.
     */
    @POST("reward/complete")
    suspend fun complete(@Body completedReward: CompletedReward): Response<APIBody<RewardPoints>>
}
