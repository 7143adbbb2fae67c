/*
 * Retrofit definition of a suspending GET with no parameters that returns all cycle lanes as a
 * list inside APIBody.
 */
package api

import com.miroza.android.network.model.APIBody
import com.miroza.android.selnezo.model.CycleLane
import retrofit2.Response
import retrofit2.http.GET

/**
 * The cycle lanes the map can draw, each as an encoded polyline.
 */
interface CycleLanesService {
    @GET("cycle-lane")
    suspend fun getAllSelneZo(): Response<APIBody<List<CycleLane>>>
}
