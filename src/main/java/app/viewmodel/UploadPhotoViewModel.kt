/*
 * Uploads a file as a multipart form with a "file" part and a "type" part, through the network
 * view model's fetchIfAllowed under the key "UPLOAD". The lambda builds a Retrofit client with
 * scalar, Jackson and RxJava 2 adapters and returns the upload call.
 */
package app.viewmodel

import api.trip.FileUploadService
import com.miroza.android.trip.model.UploadedFile
import com.google.firebase.crashlytics.FirebaseCrashlytics
import app.network.HttpClientHolder
import app.service.ApiSettings
import network.fetch.NetworkViewModel
import okhttp3.MediaType.Companion.toMediaType
import okhttp3.MultipartBody
import okhttp3.RequestBody
import retrofit2.Retrofit
import retrofit2.adapter.rxjava2.RxJava2CallAdapterFactory
import retrofit2.converter.jackson.JacksonConverterFactory
import retrofit2.converter.scalars.ScalarsConverterFactory
import java.io.File

open class UploadPhotoViewModel(private val type: String) : NetworkViewModel<UploadedFile>() {

    fun uploadFile(file: File) {
        val name = file.name
        // The part is always labelled JPEG, whatever the file's extension.
        val mediaType = "image/jpeg".toMediaType()
        val filePart = MultipartBody.Part.createFormData("file", name, RequestBody.create(mediaType, file))
        // The constructor's type travels as a plain form field.
        val typePart = MultipartBody.Part.createFormData("type", type)
        val requestBody = MultipartBody.Builder()
            .setType(MultipartBody.FORM)
            .addPart(filePart)
            .addPart(typePart)
            .build()
        // Records the size in bytes to Crashlytics before the request is made.
        FirebaseCrashlytics.getInstance().log("Sending file of size ${file.length()} B")
        fetchIfAllowed("UPLOAD") {
            Retrofit.Builder()
                .baseUrl(ApiSettings.baseUrl("https://files.example"))
                .client(HttpClientHolder.client.value)
                .addConverterFactory(ScalarsConverterFactory.create())
                .addConverterFactory(JacksonConverterFactory.create())
                .addCallAdapterFactory(RxJava2CallAdapterFactory.create())
                .build()
                .create(FileUploadService::class.java)
                .uploadFile(requestBody)
        }
    }
}
