/*
 * Base view model that turns one fetcher and one fetching manager into LiveData for screens.
 * fetched carries each successful result and error each failed outcome, while network and
 * fetchingStatus relay the manager's two streams. The fetcher's source is wired once, at
 * construction. The manager's sources are wired in setFetchingManager, which may be called many
 * times but rewires only when a different manager arrives. The query extension lets subclasses
 * call fetchIfAllowed with the view model as receiver.
 */
package app.payment.ui

import androidx.lifecycle.LiveData
import androidx.lifecycle.MediatorLiveData
import androidx.lifecycle.map
import app.viewmodel.Event
import com.miroza.android.network.model.APIBody
import network.ErrorEvent
import network.fetch.FetchingManager
import network.fetch.FetchingStatus
import network.fetch.NetworkViewModel
import retrofit2.Response

/**
 * Base of the view models whose screens observe the result of the latest fetch, its failures and
 * the fetching manager's network and fetching states.
 */
abstract class FetchViewModel<T : Any> : NetworkViewModel<T>() {

    /** Online (true) or offline (false) events, once a fetching manager is set. */
    val network = MediatorLiveData<Event<Boolean>>()

    /** Fetches starting and finishing, once a fetching manager is set. */
    val fetchingStatus = MediatorLiveData<FetchingStatus>()

    /** The result of the latest successful fetch. */
    val fetched: LiveData<T> = getResult().map { it.peek().second }

    /** The outcome of each fetch that failed; a fetch already running is no failure. */
    val error = MediatorLiveData<ErrorEvent>().apply {
        // fetcher belongs to NetworkViewModel. The base class is initialised before this property,
        // so fetcher is ready here.
        addSource(fetcher.statusLiveData) { event ->
            val status = event.peek().second
            // A successful store and a duplicate start are both dropped. Any other status becomes
            // the new value.
            if (status != ErrorEvent.FETCHED_AND_STORED_RESOURCE && status != ErrorEvent.ALREADY_STARTED) {
                value = status
            }
        }
    }

    /**
     * The manager that network and fetchingStatus currently follow. It is compared by identity, so
     * an equal but distinct instance still gets rebound.
     */
    private var boundManager: FetchingManager? = null

    override fun setFetchingManager(fetchingManager: FetchingManager) {
        // The base class receives every call, even when the sources below stay as they are.
        super.setFetchingManager(fetchingManager)
        // The manager is set again on every scoped lookup; its sources are only swapped for a new one.
        if (boundManager !== fetchingManager) {
            // The old manager's sources are removed first. Otherwise its updates would keep
            // reaching these LiveData alongside the new manager's.
            boundManager?.let {
                network.removeSource(it.networkMonitor)
                fetchingStatus.removeSource(it.fetchStatus)
            }
            boundManager = fetchingManager
            network.addSource(fetchingManager.networkMonitor) { network.value = it }
            fetchingStatus.addSource(fetchingManager.fetchStatus) { fetchingStatus.value = it }
        }
    }
}

/**
 * Fetches under [key] unless that fetch is already running; [block] runs with the view model as
 * receiver, e.g. `query("REWARD_OVERVIEW") { overview() }`.
 */
fun <V : FetchViewModel<T>, T : Any> V.query(key: String, block: suspend V.() -> Response<APIBody<T>>) =
    fetchIfAllowed(key) { block() }
