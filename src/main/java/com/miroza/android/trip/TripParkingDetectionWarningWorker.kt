/*
 * Runs as a background job that reports a parking detection warning for a set of trips to the
 * parking report endpoint. buildRequest packs the trip ids, a category label, a score and an
 * optional camera pitch into the input data. doWork unpacks them and maps the label to an endpoint
 * code through parkingDetectionWarningCategories. It sends the warning under a resource key made
 * from the trip ids and converts the response into a work result. Every failure goes through
 * reportFailure; other results are logged through reporter.
 */
package com.miroza.android.trip

import android.content.Context
import androidx.work.Constraints
import androidx.work.NetworkType
import androidx.work.OneTimeWorkRequest
import androidx.work.OneTimeWorkRequestBuilder
import androidx.work.WorkerParameters
import androidx.work.hasKeyWithValueOfType
import androidx.work.workDataOf
import app.analytics.AnalyticsEvent
import app.analytics.AnalyticsTracker
import app.util.AnalyticsLogger
import app.resource.ApiResponse
import api.parking.ParkingReportApi
import com.miroza.android.parking.model.NewTripParkingDetectionWarning
import com.miroza.android.parking.model.TripParkingDetectionWarning
import com.miroza.android.tool.BaseCoroutineWorker

class TripParkingDetectionWarningWorker(
    appContext: Context,
    params: WorkerParameters
) : BaseCoroutineWorker<List<TripParkingDetectionWarning>>(appContext, params) {

    val reporter = AnalyticsTracker(appContext)

    override suspend fun doWork(): Result {
        // runAttemptCount is 0 on the first run, so the fourteenth run fails without calling the
        // endpoint.
        if (runAttemptCount > 12) {
            return reportFailure()
        }
        inputData.keyValueMap.toString()
        // Missing trip ids or a missing category fail the job before any call, with no response to
        // log.
        val tripIds = inputData.getIntArray("trip_ids")
            ?: return reportFailure()
        val category = inputData.getString("category")
            ?: return reportFailure()
        // A label that is not a key of the map fails the job; for example "Blocking Pathway"
        // becomes "blockingPath".
        val code = parkingDetectionWarningCategories[category]
            ?: return reportFailure()
        // A missing score, or one stored as another type, is sent as 0.
        val score = inputData.keyValueMap["score"] as? Float ?: 0f
        // The key is checked first so an absent pitch is sent as null instead of 0; buildRequest
        // leaves the key out whenever pitch is null.
        val pitch = if (inputData.hasKeyWithValueOfType<Int>("pitch")) {
            inputData.keyValueMap["pitch"] as? Int ?: 0
        } else {
            null
        }
        val parkingDetectionWarning = NewTripParkingDetectionWarning(
            tripIds = tripIds.toTypedArray(),
            parkingDetection = code,
            detectionScore = score,
            cameraTilt = pitch
        )
        parkingDetectionWarning.toString()
        // Trip ids [3, 7] give trip-parking-detection-warning-3-7, which names the call and the
        // success log.
        val resourceKey = "trip-parking-detection-warning-${
            parkingDetectionWarning
                .tripIds
                .joinToString(separator = "-")
        }"
        val response =
            callApi(resourceKey) {
                apiClient.create(ParkingReportApi::class.java).reportWarning(parkingDetectionWarning)
            }
        response.toString()
        val result = response.toWorkResult { response: ApiResponse<List<TripParkingDetectionWarning>> ->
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
     * response is null for failures found before the call, so the status and error logs then
     * receive null. This method always returns a failure.
     */
    fun reportFailure(response: ApiResponse<List<TripParkingDetectionWarning>>? = null): Result.Failure {
        val endState = AnalyticsEvent.PARKING_DETECTION_REPORT_FAILED
        AnalyticsLogger.logRunAttempt(endState, runAttemptCount)
        AnalyticsLogger.logResourceStatus(endState, response?.resourceStatus())
        AnalyticsLogger.logTriggeredError(endState, response?.triggeredError())
        reporter.logEnumEvent(endState)
        return Result.Failure()
    }

    companion object RequestFactory {
        /**
         * Keys are the labels buildRequest receives as category; doWork fails on any label not
         * listed here.
         */
        val parkingDetectionWarningCategories = mapOf(
            "Not in Photo" to "notInPhoto",
            "Good Parking" to "good",
            "Blocking Pathway" to "blockingPath",
            "Blocking Entrance" to "blockingEntrance",
            "Misaligned (Footpath)" to "misaligned",
            "Parked in Car Park" to "inCarPark",
            "Parked on Road" to "onRoad",
            "Private Property" to "privateProperty"
        )

        fun buildRequest(
            tripIds: ArrayList<Int>,
            category: String,
            score: Float,
            pitch: Int? = null
        ): OneTimeWorkRequest {
            tripIds.toString()

            // Data stores an IntArray but not a list, hence toIntArray. The spread adds the pitch
            // pair only when pitch is non-null: pitch 15 adds "pitch" to 15, while null adds
            // nothing, so the worker's type check finds no key.
            val data = workDataOf(
                "trip_ids" to tripIds.toIntArray(),
                "category" to category,
                "score" to score,
                *listOfNotNull(pitch?.let { "pitch" to it }).toTypedArray()
            )
            // The work runs only while a network is connected.
            return OneTimeWorkRequestBuilder<TripParkingDetectionWarningWorker>()
                .setConstraints(
                    Constraints(
                        requiredNetworkType = NetworkType.CONNECTED
                    )
                )
                .setInputData(data)
                .build()
        }
    }
}
