/*
 * Runs as a background job that attaches a parking photo URL and an optional category code to a
 * set of trips through the parking photo service. The two buildRequest overloads differ only in
 * whether they set the URL up front. Both pass through build, which adds the network constraint.
 * doWork reads the trip ids, the URL and the category label, and maps the label through
 * parkingDetectionPhotoCategoryLabels. It uploads under a resource key made from the trip ids and
 * converts the response into a work result, sending every failure through reportFailure.
 */
package com.miroza.android.trip

import android.content.Context
import androidx.work.Constraints
import androidx.work.Data
import androidx.work.NetworkType
import androidx.work.OneTimeWorkRequest
import androidx.work.OneTimeWorkRequestBuilder
import androidx.work.WorkerParameters
import androidx.work.workDataOf
import app.analytics.AnalyticsEvent
import app.analytics.AnalyticsTracker
import app.util.AnalyticsLogger
import app.resource.ApiResponse
import api.trip.ParkingPhotoService
import com.miroza.android.R
import com.miroza.android.tool.BaseCoroutineWorker
import com.miroza.android.trip.model.Trip
import com.miroza.android.trip.model.TripParkingPhoto

class TripParkingPhotoWorker(
    appContext: Context,
    params: WorkerParameters
) : BaseCoroutineWorker<List<Trip>>(appContext, params) {

    val reporter = AnalyticsTracker(appContext)

    override suspend fun doWork(): Result {
        // runAttemptCount is 0 on the first run, so the fourteenth run fails without calling the
        // service.
        if (runAttemptCount > 12) {
            return reportFailure()
        }
        inputData.keyValueMap.toString()
        // Missing trip ids fail the job before any call, with no response to log.
        val tripIds = inputData.getIntArray("trip_ids")?.toList()
            ?: return reportFailure()
        // The first buildRequest overload sets no photo_url; if the input still lacks one, the
        // string resource's URL is sent.
        val url =
            inputData.getString("photo_url") ?: applicationContext.getString(R.string.parking_photo_upload_error_url)
        val category = inputData.getString("category")
        // A missing or unknown label does not fail this job, unlike in the warning worker: the
        // photo is sent with a null category.
        val code = category?.let { parkingDetectionPhotoCategoryLabels[category] }
        val tripParkingPhoto = TripParkingPhoto(
            tripIds = tripIds,
            photoUrl = url,
            category = code
        )
        tripParkingPhoto.toString()
        // A single trip id 12 gives trip-parking-photo-12; the key names both the call and the
        // success log.
        val resourceKey = "trip-parking-photo-${
            tripParkingPhoto
                .tripIds
                .joinToString(separator = "-")
        }"
        val response =
            callApi(resourceKey) {
                apiClient.create(ParkingPhotoService::class.java).uploadParkingPhoto(tripParkingPhoto)
            }
        response.toString()
        val result = response.toWorkResult { response: ApiResponse<List<Trip>> ->
            response.mapErrorCode()
        }
        result.toString()
        // A failure is logged with the response so its status and triggered error reach analytics;
        // any other result is returned after logging.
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
     * response is null when the job fails before calling the service, so the status and error logs
     * then receive null. This method always returns a failure.
     */
    fun reportFailure(response: ApiResponse<List<Trip>>? = null): Result.Failure {
        val endState = AnalyticsEvent.PARKING_PHOTO_UPDATE_FAILED
        AnalyticsLogger.logRunAttempt(endState, runAttemptCount)
        AnalyticsLogger.logResourceStatus(endState, response?.resourceStatus())
        AnalyticsLogger.logTriggeredError(endState, response?.triggeredError())
        reporter.logEnumEvent(endState)
        return Result.Failure()
    }

    companion object RequestFactory {
        /**
         * Keys are the labels passed as category to buildRequest; the values are the codes sent to
         * the service, such as "Parked on Road" to "onRoad".
         */
        val parkingDetectionPhotoCategoryLabels = mapOf(
            "Not in Photo" to "notInPhoto",
            "Good Parking" to "good",
            "Blocking Pathway" to "blockingPath",
            "Blocking Entrance" to "blockingEntrance",
            "Misaligned (Footpath)" to "misaligned",
            "Parked in Car Park" to "inCarPark",
            "Parked on Road" to "onRoad",
            "Private Property" to "privateProperty"
        )

        /**
         * The photo URL comes from the upload before it in the chain; [category] is the
         * classifier's label. The work waits for a connected network.
         */
        fun buildRequest(tripIds: ArrayList<Int>, category: String?): OneTimeWorkRequest =
            build(workDataOf("trip_ids" to tripIds.toIntArray(), "category" to category))

        /** Sends [photoUrl] instead of an uploaded photo's URL. */
        fun buildRequest(tripIds: ArrayList<Int>, photoUrl: String, category: String?): OneTimeWorkRequest =
            build(workDataOf("trip_ids" to tripIds.toIntArray(), "photo_url" to photoUrl, "category" to category))

        /**
         * Both overloads go through here, so they carry the same network constraint. A null
         * category is stored in the data and read back as null.
         */
        private fun build(data: Data): OneTimeWorkRequest =
            OneTimeWorkRequestBuilder<TripParkingPhotoWorker>()
                .setConstraints(Constraints(requiredNetworkType = NetworkType.CONNECTED))
                .setInputData(data)
                .build()
    }
}
