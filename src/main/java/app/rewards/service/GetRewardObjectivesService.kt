/*
 * Retrofit endpoint for the reward objectives at a position.
 */
package app.rewards.service

import com.miroza.android.network.model.APIBody
import com.miroza.android.safetyrewards.model.RewardObjective

import retrofit2.Response
import retrofit2.http.GET
import retrofit2.http.Query

/**
 * The position goes as latitude and longitude query parameters, so objectives can differ between
 * regions for the same user.
 */
interface GetRewardObjectivesService {

    /**
     * The objectives offered in the region of this position.
     */
    @GET("reward/objective")
    suspend fun fetch(
        @Query("latitude") latitude: Double,
        @Query("longitude") longitude: Double
    ): Response<APIBody<List<RewardObjective>>>
}
