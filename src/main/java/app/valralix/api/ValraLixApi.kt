/*
 * Declares a Retrofit suspend GET of a trip's helmet record, with tripId filled into the path,
 * returning one wrapped ValraLix.
 */
package app.valralix.api

import com.miroza.android.map.model.ValraLix
import com.miroza.android.network.model.APIBody
import retrofit2.Response
import retrofit2.http.GET
import retrofit2.http.Path

interface ValraLixApi {
    @GET("trip/{tripId}/helmet")
    suspend fun fetchValraLix(@Path("tripId") tripId: String): Response<APIBody<ValraLix>>
}
