package network.fetch

import androidx.lifecycle.MutableLiveData
import app.resource.ApiErrorResponse
import app.resource.ApiResponse
import app.service.DefaultServiceFactory
import app.service.ResponseMapper
import app.service.ServiceFactory
import app.viewmodel.Event
import network.ErrorEvent
import com.miroza.android.network.model.APIBody
import com.miroza.android.network.model.APIError
import com.miroza.android.network.model.APIThrowable
import com.google.firebase.crashlytics.FirebaseCrashlytics
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext
import retrofit2.Response

/**
 * Generic network fetcher with optional tagging support.
 */
open class ApiResourceFetcher(
) {

    var serviceFactory: ServiceFactory? = null

    var fetchingManager: FetchingManager? = null

    /** Latest successful result, keyed by a tag. */
    val resultLiveData = MutableLiveData<Event<Pair<String, Any?>>>()

    /** Latest fetch status, keyed by a tag. */
    val statusLiveData = MutableLiveData<Event<Pair<String, ErrorEvent>>>()

    /** Latest error, keyed by a tag. */
    val errorLiveData = MutableLiveData<Event<Pair<String, APIError>>>()

    /** The screens observe the results and statuses under these names. */
    val data get() = resultLiveData
    val status get() = statusLiveData

    /**
     * Creates a new Retrofit service from the given service clazz.
     */
    fun <T> createService(serviceClazz: Class<T>): T {
        // When no factory has been set, a new DefaultServiceFactory is built on each call.
        return (serviceFactory ?: DefaultServiceFactory()).create(serviceClazz)
    }

    /**
     * Returns the last result of any key. The event's consumed state is not checked or changed.
     */
    fun getLatestBody(): Any? = resultLiveData.value?.content?.second

    /**
     * Runs the given [block] network request on the IO dispatcher, tracked by the given [key].
     * Once the fetch has run, it sets [resultLiveData], [statusLiveData] and [errorLiveData]
     * on the main thread and returns the resulting [ApiResponse].
     */
    suspend fun <T : Any> fetch(
        key: String?,
        block: suspend () -> Response<APIBody<T>>
    ): ApiResponse<T> {
        // Both the fetch and its mapping run on IO. Only the LiveData writes below switch to Main,
        // because setting `value` must happen on the main thread.
        return withContext(Dispatchers.IO) {
            val result = fetchForEveryone(key, block)
            withContext(Dispatchers.Main) {
                // A null key is published as "", so observers of the "" key also receive results
                // from untagged fetches.
                result.dataBody()?.let { data ->
                    resultLiveData.value = Event(Pair(key ?: "", data))
                }
                // The status is published on every call, including OFFLINE and ALREADY_STARTED.
                // The result and the error are published only when present.
                statusLiveData.value =
                    Event(Pair(key ?: "", result.resourceStatus()))
                result.triggeredError()?.let { apiError ->
                    errorLiveData.value =
                        Event(Pair(key ?: "", apiError))
                }
            }
            // The response is returned after the Main block finishes, so callers see the LiveData
            // already updated.
            result
        }
    }

    /**
     * Runs a basic version of the same fetch without side-effects, used for background scheduled
     * jobs. This simply runs the fetch, similar to [fetch], but does not make any changes
     * to [statusLiveData] etc
     */
    suspend fun <T : Any> fetchForWorker(
        key: String?,
        block: suspend () -> Response<APIBody<T>>
    ): ApiResponse<T> {
        // Offline and duplicate-key checks still apply here. Only the LiveData writes are skipped.
        return fetchForEveryone(key, block)
    }

    /**
     * Runs [block] unless the network is unavailable or [key] is already being fetched,
     * and maps its response.
     */
    private suspend fun <T : Any> fetchForEveryone(
        key: String?,
        block: suspend () -> Response<APIBody<T>>
    ): ApiResponse<T> {
        // A null manager counts as online, so the request still runs when no manager has been set.
        if (!(fetchingManager?.isNetworkAvailable() ?: true)) {
            return ApiErrorResponse(ErrorEvent.OFFLINE)
        }
        // Returns ALREADY_STARTED when the key is already in flight. A null key or a null manager
        // never blocks.
        if (!(fetchingManager?.startFetch(key) ?: true)) {
            return ApiErrorResponse(ErrorEvent.ALREADY_STARTED)
        }
        // finishFetch runs on both the success and the failure path, so the key never stays locked
        // after block throws.
        return try {
            val result = block()
            fetchingManager?.finishFetch(key)
            ResponseMapper.toApiResponse(result)
        } catch (throwable: Throwable) {
            fetchingManager?.finishFetch(key)
            APIThrowable<T>(throwable)
        }.also { apiResponse ->
            if (apiResponse is APIThrowable<*>) {
                // Only thrown failures are reported to Crashlytics. Error responses that
                // ResponseMapper maps are not recorded here.
                FirebaseCrashlytics.getInstance().recordException(apiResponse.t)
            }
        }
    }

}
