/*
 * Retrofit endpoint that posts a vehicle report as JSON.
 */
package app.repository

import com.miroza.android.network.model.APIBody
import com.miroza.android.report.model.NewReport
import retrofit2.Response
import retrofit2.http.Body
import retrofit2.http.POST

/** Reports a vehicle (bad parking, damage, a fault...) with its position and photo. */
interface ReportRepository {
    /**
     * A rejected report arrives as a non-2xx Response to inspect; it is not thrown.
     */
    @POST("support/report")
    suspend fun send(@Body report: NewReport): Response<APIBody<Unit>>
}
