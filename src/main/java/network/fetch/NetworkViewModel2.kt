/*
 * Base ViewModel that wraps an ApiResourceFetcher. It gives the fetcher the inherited service
 * factory and fetching manager, launches fetches in the ViewModel's scope, and exposes the
 * fetcher's result LiveData for screens to observe. Results for every key arrive on that one
 * LiveData.
 */
package network.fetch

import androidx.lifecycle.LifecycleOwner
import androidx.lifecycle.LiveData
import androidx.lifecycle.viewModelScope
import app.viewmodel.Event
import app.viewmodel.NamedCallback
import app.viewmodel.ValueObserver
import com.miroza.android.network.model.APIBody
import kotlinx.coroutines.launch
import retrofit2.Response

/**
 * Runs network calls through [fetcher] and lets each activity/fragment
 * observe their results without declaring its own Observers
 */
abstract class NetworkViewModel2<T : Any>(
    val fetcher: ApiResourceFetcher = ApiResourceFetcher()
) : BaseViewModel() {

    /**
     * Runs after BaseViewModel's constructor, so serviceFactory already exists when it is copied
     * into the fetcher.
     */
    init {
        fetcher.apply {
            serviceFactory = this@NetworkViewModel2.serviceFactory
        }
    }

    /**
     * Keeps the fetcher's manager in step with this one; attach reaches this override as well.
     */
    override fun setFetchingManager(fetchingManager: FetchingManager) {
        this.fetchingManager = fetchingManager
        fetcher.fetchingManager = fetchingManager
    }

    /** The fetcher as the screens read it: `resource.data`, `resource.status`. */
    val resource get() = fetcher

    fun <T> getService(serviceClazz: Class<T>): T = fetcher.createService(serviceClazz)

    /**
     * The cast assumes every result posted through this fetcher has type T.
     */
    @Suppress("UNCHECKED_CAST")
    open fun getResult(): LiveData<Event<Pair<String, T>>> =
        fetcher.resultLiveData as LiveData<Event<Pair<String, T>>>

    fun ifCanFetch(
        key: String?,
        function: suspend () -> Response<APIBody<T>>
    ) {
        // The job is cancelled with viewModelScope when the ViewModel is cleared. The returned
        // ApiResponse is discarded, so results reach screens only through the fetcher's LiveData.
        viewModelScope.launch {
            // allow the fetcher to handle rest
            fetcher.fetch(key, function)
        }
    }

    fun fetchIfAllowed(
        key: String?,
        function: suspend () -> Response<APIBody<T>>
    ) = ifCanFetch(key, function)

    fun observeResultByKey(
        owner: LifecycleOwner,
        callback: (T?) -> Unit,
        key: String
    ) {
        getResult().observe(
            owner,
            NamedCallback(key, callback)
        )
    }

    fun observeResult(
        owner: LifecycleOwner,
        callback: (T?) -> Unit
    ) {
        getResult().observe(
            owner,
            ValueObserver(callback)
        )
    }

}
