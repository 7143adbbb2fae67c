/*
 * Retrofit endpoint that posts a plan application as the JSON body.
 */
package app.payment.api

import com.miroza.android.network.model.APIBody
import com.miroza.android.payment.model.AvailablePlanApplication

import retrofit2.Response
import retrofit2.http.Body
import retrofit2.http.POST

/**
 * A failed application shows up in the Response's status and error body. The call does not throw
 * for it.
 */
interface ChangePlanApi {

    /**
     * Applies for the plan with the uploaded identification photo; the reply has no data.
     */
    @POST("plan/apply")
    suspend fun changePlan(@Body application: AvailablePlanApplication): Response<APIBody<Unit>>
}
