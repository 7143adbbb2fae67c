/*
 * Declares a Retrofit POST that cancels one user subscription and returns the updated record.
 */
package subscriptions.api

import com.miroza.android.network.model.APIBody
import com.miroza.android.subscriptions.model.UserSubscription

import retrofit2.Response
import retrofit2.http.POST
import retrofit2.http.Path

interface SubscriptionCancelService {

    /**
     * Unlike the other path ids, this one is an Int. It is substituted into the URL.
     */
    @POST("subscription/{userSubscriptionId}/cancel")
    suspend fun cancelSubscription(
        @Path("userSubscriptionId") userSubscriptionId: Int
    ): Response<APIBody<UserSubscription>>
}
