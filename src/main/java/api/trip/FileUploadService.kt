/*
 * Retrofit POST that passes a prebuilt OkHttp RequestBody unchanged to file/upload, so the caller
 * sets its content type, and returns an UploadedFile.
 */
package api.trip

import okhttp3.RequestBody

import com.miroza.android.network.model.APIBody
import com.miroza.android.trip.model.UploadedFile

import retrofit2.Response
import retrofit2.http.Body
import retrofit2.http.POST

internal interface FileUploadService {

    @POST("file/upload")
    suspend fun uploadFile(@Body request: RequestBody): Response<APIBody<UploadedFile>>
}
