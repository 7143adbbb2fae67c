/*
 * Retrofit API that fetches one restriction by id with a GET. The raw Response lets callers check
 * the HTTP status themselves, and Retrofit rejects a null path value.
 */
package restriction.api

import com.miroza.android.network.model.APIBody
import com.miroza.android.restriction.model.Restriction
import retrofit2.Response
import retrofit2.http.GET
import retrofit2.http.Path

/**
 * The restriction api service responsible for fetching restriction information
 */
interface RestrictionService {

    @GET("region/restriction/{restrictionId}")
    suspend fun getRestriction(
        @Path("restrictionId") restrictionId: String?
    ): Response<APIBody<Restriction>>
}
