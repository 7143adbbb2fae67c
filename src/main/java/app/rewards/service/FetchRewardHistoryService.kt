/*
 * Retrofit endpoint for the user's full points history.
 */
package app.rewards.service

import com.miroza.android.network.model.APIBody
import com.miroza.android.safetyrewards.model.RewardPoints

import retrofit2.Response
import retrofit2.http.GET

/**
 * Returns every entry at once, gains and spends together.
 */
interface FetchRewardHistoryService {

    /**
     * Every points entry the user earned or spent.
     */
    @GET("reward/history")
    suspend fun fetchHistory(): Response<APIBody<List<RewardPoints>>>
}
