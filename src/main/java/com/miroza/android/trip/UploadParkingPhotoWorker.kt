/*
 * Uploads a parking photo from local storage as a multipart form with the file and its type, from
 * a WorkManager coroutine worker that runs only while a network is connected. RequestFactory
 * writes the photo path and type into the work's input data, and doWork reads the same keys back.
 * doWork then builds the body, calls the upload service through fetchResource and maps the
 * response to a work result carrying the photo URL. Runs past the attempt limit and a missing path
 * end in buildFailure, which records the attempt count in analytics.
 */
package com.miroza.android.trip

import app.analytics.AnalyticsEvent
import app.analytics.AnalyticsTracker
import android.content.Context
import androidx.work.Constraints
import androidx.work.Data
import androidx.work.NetworkType
import androidx.work.OneTimeWorkRequest
import androidx.work.OneTimeWorkRequestBuilder
import androidx.work.WorkerParameters
import androidx.work.workDataOf
import api.trip.FileUploadService
import com.miroza.android.tool.BaseCoroutineWorker
import com.miroza.android.trip.model.UploadedFile
import com.google.firebase.crashlytics.FirebaseCrashlytics
import java.io.File
import app.network.HttpClientHolder
import app.service.ApiSettings
import okhttp3.MediaType.Companion.toMediaType
import okhttp3.MultipartBody
import okhttp3.RequestBody.Companion.asRequestBody
import app.resource.ApiResponse as ApiResourceImpl
import network.ErrorEvent
import retrofit2.Retrofit
import retrofit2.adapter.rxjava2.RxJava2CallAdapterFactory
import retrofit2.converter.jackson.JacksonConverterFactory
import retrofit2.converter.scalars.ScalarsConverterFactory
import app.util.AnalyticsLogger

class UploadParkingPhotoWorker(appContext: Context, params: WorkerParameters) : BaseCoroutineWorker<UploadedFile>(appContext, params) {

    object RequestFactory {
        /**
         * The input keys written here must match the ones doWork reads, and the type is always set
         * to parking.
         */
        fun buildRequest(photoFile: File): OneTimeWorkRequest {
            return OneTimeWorkRequestBuilder<UploadParkingPhotoWorker>()
                .setConstraints(Constraints(requiredNetworkType = NetworkType.CONNECTED))
                .setInputData(
                    workDataOf(
                        "photo_path" to photoFile.absolutePath,
                        "photo_type" to "parking",
                    )
                )
                .build()
        }
    }

    val reporter = AnalyticsTracker(appContext)

    override suspend fun doWork(): Result {
        // runAttemptCount starts at zero, so the upload is tried on counts 0 to 11, and a run with
        // count 12 fails at once without contacting the server.
        if (runAttemptCount > 11) {
            return buildFailure()
        }
        // Without a photo path there is nothing to upload, so the work fails instead of retrying,
        // while a missing type falls back to parking.
        val photoPath = inputData.getString("photo_path") ?: return buildFailure()
        val photoType = inputData.getString("photo_type") ?: "parking"
        val photoFile = File(photoPath)
        // The part is always labelled as JPEG, whatever the file holds.
        val photoRequestBody = photoFile.asRequestBody("image/jpeg".toMediaType())
        val filePart =
            MultipartBody.Part.createFormData(
                "file", photoFile.name,
                photoRequestBody
            )
        val typePart = MultipartBody.Part.createFormData("type", photoType)
        val batchRequestBody =
            MultipartBody.Builder().setType(MultipartBody.FORM).addPart(filePart)
                .addPart(typePart).build()

        // File.length() reports 0 for a file that does not exist, so a missing photo shows up here
        // as zero bytes.
        val sendingFileLog = "Sending file of size ${photoFile.length()} B"
        FirebaseCrashlytics.getInstance().log(sendingFileLog)

        reporter.logEnumEvent(AnalyticsEvent.UPLOADING_PHOTO_END_RIDE)
        val fileUploadResource = fetchResource("UPLOAD") {
            // A Retrofit instance and service proxy are built on each run, on top of the shared
            // HTTP client.
            val retrofit = Retrofit.Builder()
                .baseUrl(ApiSettings.baseUrl("https://files.vendor.example"))
                .client(HttpClientHolder.client.value)
                .addConverterFactory(ScalarsConverterFactory.create())
                .addConverterFactory(JacksonConverterFactory.create())
                .addCallAdapterFactory(RxJava2CallAdapterFactory.create())
                .build()
                .create(FileUploadService::class.java)
            retrofit.uploadFile(batchRequestBody)
        }
        // On success the output data holds the uploaded file's URL under photo_url.
        val result = toWorkResult(fileUploadResource) { workDataOf("photo_url" to it.url) }
        // A file the server rejects as invalid is dropped instead of being sent again
        if (fileUploadResource.resourceStatus() == ErrorEvent.BAD_REQUEST && fileUploadResource.resourceStatus().code == "invalid_file") {
            return Result.success()
        }
        // A retry is handed back so the upload runs again until the attempt limit above is passed
        if (result is Result.Retry) {
            // The retry result is returned as is, so the attempt count keeps rising.
            return result
        }
        // Only results that are not retries reach this analytics call.
        reporter.logWorkerResult(result, "UPLOAD", fileUploadResource.resourceStatus())
        return result
    }

    /**
     * With no resource, as on the early exits, the recorded status and triggered error are null.
     */
    fun buildFailure(resource: ApiResourceImpl<UploadedFile>? = null): Result.Failure {
        AnalyticsEvent.PARKING_PHOTO_UPLOAD_FAILED.apply {
            AnalyticsLogger.setAttempt(this, runAttemptCount)
            AnalyticsLogger.setResourceStatus(this, resource?.resourceStatus())
            AnalyticsLogger.setTriggeredError(this, resource?.triggeredError())
            reporter.logEnumEvent(this)
        }
        return Result.Failure()
    }
}
