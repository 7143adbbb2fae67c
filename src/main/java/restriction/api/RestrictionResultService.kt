/*
 * Retrofit API that posts a new status for the restriction with the given id and returns the
 * wrapped result. Because it returns a Response, non-success HTTP replies arrive as data and are
 * not thrown.
 */
package restriction.api

import com.miroza.android.network.model.APIBody
import com.miroza.android.restriction.model.RestrictionResult
import com.miroza.android.restriction.model.RestrictionStatus
import retrofit2.Response
import retrofit2.http.Body
import retrofit2.http.POST
import retrofit2.http.Path

interface RestrictionResultService {

    @POST("region/restriction/{restrictionId}")
    suspend fun updateRestriction(
        @Path("restrictionId") restrictionId: String,
        @Body restrictionStatus: RestrictionStatus
    ): Response<APIBody<RestrictionResult>>
}
