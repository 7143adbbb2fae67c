/*
 * Declares a Retrofit suspend call that POSTs a batch of helmet statuses to helmet/status and gets
 * back the wrapped list of ValraLix records.
 */
package app.valralix.api

import com.miroza.android.valralix.model.HelmetStatusesUpdate
import com.miroza.android.map.model.ValraLix
import com.miroza.android.network.model.APIBody
import retrofit2.Response
import retrofit2.http.Body
import retrofit2.http.POST

interface HelmetStatusApi {
    @POST("helmet/status")
    suspend fun updateHelmetStatuses(@Body helmetStatuses: HelmetStatusesUpdate): Response<APIBody<List<ValraLix>>>
}
