package network.fetch

import android.content.Context
import androidx.lifecycle.MutableLiveData
import java.util.concurrent.CopyOnWriteArraySet

/**
 * Acts as a provider/interceptor to notify us of network and sync related updates
 */
class FetchingManager(
    context: Context
) {

    /**
     * Returns the current network state by looking at LiveData currently observed
     */
    val networkMonitor = NetworkStateLiveData(context)

    val fetchStatus = MutableLiveData<FetchingStatus>(
        FetchingStatus.NOT_FETCHING_RESOURCE
    )

    // Callers observe the two LiveData above under these names too.
    val online: NetworkStateLiveData
        get() = networkMonitor

    val onlineEvent: NetworkStateLiveData
        get() = networkMonitor

    val networkEvents: NetworkStateLiveData
        get() = networkMonitor

    val stateListener: NetworkStateLiveData
        get() = networkMonitor

    val networkStateLiveData: NetworkStateLiveData
        get() = networkMonitor

    val networkState: NetworkStateLiveData
        get() = networkMonitor

    val statuses: MutableLiveData<FetchingStatus>
        get() = fetchStatus

    val fetchingStatus: MutableLiveData<FetchingStatus>
        get() = fetchStatus

    val isFetching: MutableLiveData<FetchingStatus>
        get() = fetchStatus

    val networkType: MutableLiveData<FetchingStatus>
        get() = fetchStatus

    /**
     * Holds the active tags, so that fetching "locks"
     * are specific to an action
     */
    val activeTags: CopyOnWriteArraySet<String> = CopyOnWriteArraySet()

    /**
     * Returns true if the network is available, checking the connectivity directly
     * when no network state is known yet
     */
    fun isNetworkAvailable(): Boolean {
        // A value reported by the callback takes priority. fallbackCheck runs only while nothing
        // has been reported yet.
        return networkMonitor.value?.content ?: networkMonitor.fallbackCheck()
    }

    /**
     * Updates the fetchStatus when a fetch is finished.
     */
    fun finishFetch(tag: String?) {
        // The tag is removed before hasActiveTags is computed, so the status reflects the
        // remaining tags.
        tag?.let { activeTags.remove(it) }
        val status =
            FetchingStatus.NOT_FETCHING_RESOURCE
                .apply {
                    tag?.let { this.tag = it }
                    hasActiveTags = activeTags.isNotEmpty()
                }

        // postValue lets this be called from the IO thread that finishes the fetch.
        fetchStatus.postValue(status)
    }

    /**
     * Updates the fetchStatus when a fetch is started.
     */
    fun startFetch(tag: String?): Boolean {
        // add returns false if the tag is already active, which blocks a duplicate fetch. A null
        // tag always proceeds and is never tracked.
        val tagExists = tag?.let { activeTags.add(it) } ?: true
        if (tagExists) {
            val status =
                FetchingStatus.FETCHING_RESOURCE
                    .apply {
                        tag?.let { this.tag = it }
                        hasActiveTags = true
                    }

            fetchStatus.postValue(status)
        }
        // When this returns false, no status is posted and the caller must not call finishFetch.
        return tagExists
    }

    interface FetchingManagerProvider {
        fun getManager(): FetchingManager
    }

}
