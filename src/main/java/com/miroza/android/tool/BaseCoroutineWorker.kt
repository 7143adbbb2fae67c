package com.miroza.android.tool

import android.content.Context
import androidx.work.CoroutineWorker
import androidx.work.Data
import androidx.work.ListenableWorker
import androidx.work.WorkerParameters
import com.miroza.android.network.model.APIResponse
import com.miroza.android.network.model.APIThrowable
import network.fetch.ApiResourceFetcher
import network.fetch.FetchingManager
import api.ApiError
import api.ApiResponse
import api.ErrorEvent

/**
 * Base class for coroutine workers.
 * Provides resource fetching through a [FetchingManager]
 * and a default method to translate data fetching results in a work result
 */
abstract class BaseCoroutineWorker<T>(appContext: Context, params: WorkerParameters) :
    CoroutineWorker(appContext, params) {

    private val dataStore = ApiResourceFetcher()

    private val fetchingManager = FetchingManager(appContext)

    /**
     * Fetches through the shared FetchingManager; block receives and may replace the fetched value
     * before it is returned.
     */
    @Suppress("BlockingMethodInNonBlockingContext")
    protected suspend fun fetchResource(path: String, block: (T?) -> T?): T? =
            dataStore.fetch(fetchingManager, path, block)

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
            }
        }

    }
}
