package com.miroza.android.tool

import android.content.Context
import androidx.work.CoroutineWorker
import androidx.work.Data
import androidx.work.ListenableWorker
import androidx.work.WorkerParameters
import androidx.work.workDataOf
import app.service.DefaultServiceFactory
import app.service.ServiceFactory
import com.miroza.android.network.model.APIBody
import com.miroza.android.network.model.APIResponse
import com.miroza.android.network.model.APIThrowable
import com.miroza.android.parking.model.TripParkingDetectionWarning
import network.fetch.ApiResourceFetcher
import network.fetch.FetchingManager
import app.resource.ApiErrorResponse as ApiError
import app.resource.ApiResponse
import network.ErrorEvent
import retrofit2.Response

/**
 * Base class for coroutine workers.
 * Provides resource fetching through a [FetchingManager]
 * and a default method to translate data fetching results in a work result
 */
abstract class BaseCoroutineWorker<T : Any>(appContext: Context, params: WorkerParameters) :
    CoroutineWorker(appContext, params) {

    private val dataStore = ApiResourceFetcher()

    private val fetchingManager = FetchingManager(appContext)

    /** Builds the API services the workers call. */
    protected val apiClient: ServiceFactory = DefaultServiceFactory()

    /**
     * Fetches through the shared FetchingManager, which skips the request while offline or while
     * the same [path] is being fetched; nothing is published, the outcome is returned.
     */
    protected suspend fun fetchResource(path: String, block: suspend () -> Response<APIBody<T>>): ApiResponse<T> =
            dataStore.apply { fetchingManager = this@BaseCoroutineWorker.fetchingManager }
                .fetchForWorker(path, block)

    protected suspend fun callApi(path: String, block: suspend () -> Response<APIBody<T>>): ApiResponse<T> =
            fetchResource(path, block)

    companion object {

        /**
         * Transforms the api call result into the corresponding work result
         * Extract something on success with the [block] method being the onSuccess lambda
         */
        inline fun <T> toWorkResult(
                apiResult: ApiResponse<T>,
                block: (T) -> Data
        ): ListenableWorker.Result {
            // Network-level failures (throwable or API error) are always retried; only a parsed
            // APIResponse can end in success or failure.
            return when (apiResult) {
                is APIThrowable -> ListenableWorker.Result.retry()
                is ApiError -> ListenableWorker.Result.retry()
                is APIResponse -> {
                    // A non-null body means success; the block turns it into the output Data of
                    // the work.
                    apiResult.dataBody()?.let {
                        ListenableWorker.Result.success(block(it))
                    } ?: run {
                        // With no body, the resource status decides: transient connectivity states
                        // retry, everything else fails.
                        when (val status = apiResult.resourceStatus()) {
                            ErrorEvent.OFFLINE,
                            ErrorEvent.BAD_GATEWAY,
                            ErrorEvent.NETWORK_ERROR,
                            ErrorEvent.READ_TIMEOUT_ERROR -> ListenableWorker.Result.retry()
                            // A stored resource with no body fails with no output data, unlike the
                            // other statuses below, which carry the status name under
                            // "data_resource_status".
                            ErrorEvent.FETCHED_AND_STORED_RESOURCE -> ListenableWorker.Result.failure()
                            else -> ListenableWorker.Result.failure(
                                    Data.Builder()
                                            .putAll(mapOf("data_resource_status" to status.name))
                                            .build()
                            )
                        }
                    }
                }
                else -> ListenableWorker.Result.failure()
            }
        }

        /**
         * Transforms this api call result into the corresponding work result; [block] gives the
         * output data of a success from the response.
         */
        @JvmName("toWorkResultOf")
        inline fun <T> ApiResponse<T>.toWorkResult(block: (ApiResponse<T>) -> Data): ListenableWorker.Result =
                toWorkResult(this) { block(this) }

        /**
         * The outcome of a call as work data: its resource status and error code, and the ids of
         * the parking detection warnings it returned, which the next work of the chain reads.
         */
        fun ApiResponse<*>.mapErrorCode(): Data {
            val warningIds = (dataBody() as? List<*>)?.filterIsInstance<TripParkingDetectionWarning>()?.map { it.id }
            return workDataOf(
                    "data_resource_status" to resourceStatus().name,
                    "data_error_code" to triggeredError()?.code,
                    *listOfNotNull(warningIds?.let { "trip_parking_detection_warning_id" to it.toLongArray() }).toTypedArray()
            )
        }

    }
}
