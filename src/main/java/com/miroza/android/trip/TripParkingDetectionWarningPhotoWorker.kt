/*
 * Runs as a background job that sends one photo URL, together with a set of parking detection
 * warning ids, to the parking photo endpoint. It then reports the outcome to analytics. doWork
 * reads the ids and the URL from its input data, builds the request body and calls the endpoint
 * under a resource key made from the ids. It turns the response into a work result. Every failure
 * goes through reportFailure, and any other result is logged through reporter.
 */
package com.miroza.android.trip

import android.content.Context
import androidx.work.Constraints
import androidx.work.NetworkType
import androidx.work.OneTimeWorkRequest
import androidx.work.OneTimeWorkRequestBuilder
import androidx.work.WorkerParameters
import app.analytics.AnalyticsEvent
import app.analytics.AnalyticsTracker
import app.util.AnalyticsLogger
import app.resource.ApiResponse
import api.parking.ParkingPhotoApi
import com.miroza.android.R
import com.miroza.android.parking.model.NewTripParkingDetectionPhoto
import com.miroza.android.parking.model.TripParkingDetectionWarning
import com.miroza.android.tool.BaseCoroutineWorker

class TripParkingDetectionWarningPhotoWorker(
    appContext: Context,
    params: WorkerParameters
) : BaseCoroutineWorker<List<TripParkingDetectionWarning>>(appContext, params) {

    /**
     * Every run of doWork logs through this tracker once, either in reportFailure or after a
     * non-failure result.
     */
    val reporter = AnalyticsTracker(appContext)

    override suspend fun doWork(): Result {
        // runAttemptCount is 0 on the first run, so the job gives up on its fourteenth run (count
        // 13) without calling the endpoint.
        if (runAttemptCount > 12) {
            return reportFailure()
        }
        inputData.keyValueMap.toString()
        // Without the id array there is nothing to attach the photo to, so the job fails at once
        // with no response to log.
        val warningIds = inputData.getLongArray("trip_parking_detection_warning_id")?.toTypedArray()
            ?: return reportFailure()
        // A missing URL is not an error: the string resource's URL is sent in its place.
        val url =
            inputData.getString("photo_url") ?: applicationContext.getString(R.string.parking_photo_upload_error_url)
        val parkingDetectionWarningPhoto = NewTripParkingDetectionPhoto(
            tripParkingDetectionWarningIds = warningIds,
            parkingPhotoUrl = url
        )
        parkingDetectionWarningPhoto.toString()
        // Ids [4, 9] give the key trip-parking-detection-warning-photo-4-9. The same key goes to
        // callApi and to the success log, so both refer to one upload.
        val resourceKey = "trip-parking-detection-warning-photo-${
            parkingDetectionWarningPhoto
                .tripParkingDetectionWarningIds
                .joinToString(separator = "-")
        }"
        val response = callApi(resourceKey) {
            apiClient.create(ParkingPhotoApi::class.java).uploadPhoto(parkingDetectionWarningPhoto)
        }
        response.toString()
        val result = response.toWorkResult { response: ApiResponse<List<TripParkingDetectionWarning>> ->
            response.mapErrorCode()
        }
        result.toString()
        // A failure is logged with the response so its status and triggered error reach analytics;
        // any other result is returned after logging it.
        if (result is Result.Failure) {
            return reportFailure(response)
        } else {
            reporter.logWorkerResult(
                result = result,
                resourceIdentifier = resourceKey,
                error = response.resourceStatus()
            )
            return result
        }
    }

    /**
     * response is null when the job fails before calling the endpoint, so the status and error
     * logs then receive null. This method always returns a failure, which doWork returns directly.
     */
    fun reportFailure(response: ApiResponse<List<TripParkingDetectionWarning>>? = null): Result.Failure {
        val endState = AnalyticsEvent.PARKING_DETECTION_PHOTO_FAILED
        AnalyticsLogger.logRunAttempt(endState, runAttemptCount)
        AnalyticsLogger.logResourceStatus(endState, response?.resourceStatus())
        AnalyticsLogger.logTriggeredError(endState, response?.triggeredError())
        reporter.logEnumEvent(endState)
        return Result.Failure()
    }

    companion object RequestFactory {
        const val DEFAULT_INDEX = 0

        /**
         * The warning ids and the photo URL come from the work before it in the chain; the work
         * waits for a connected network.
         */
        fun buildRequest(): OneTimeWorkRequest =
            OneTimeWorkRequestBuilder<TripParkingDetectionWarningPhotoWorker>()
                .setConstraints(Constraints(requiredNetworkType = NetworkType.CONNECTED))
                .build()

        private val parkingDetectionPhotoCategoryLabels = mapOf(
            "Not in Photo" to "notInPhoto",
            "Good Parking" to "good",
            "Blocking Pathway" to "blockingPath",
            "Blocking Entrance" to "blockingEntrance",
            "Misaligned (Footpath)" to "misaligned",
            "Parked in Car Park" to "inCarPark",
            "Parked on Road" to "onRoad",
            "Private Property" to "privateProperty"
        )
    }
}
