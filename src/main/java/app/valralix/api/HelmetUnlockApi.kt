/*
 * Declares a Retrofit suspend POST to a trip's helmet-unlock path, with tripId filled in,
 * returning one wrapped ValraLix.
 */
package app.valralix.api

import com.miroza.android.map.model.ValraLix
import com.miroza.android.network.model.APIBody
import retrofit2.Response
import retrofit2.http.POST
import retrofit2.http.Path

interface HelmetUnlockApi {
    @POST("trip/{tripId}/helmet-unlock")
    suspend fun unlockHelmet(@Path("tripId") tripId: String): Response<APIBody<ValraLix>>
}
