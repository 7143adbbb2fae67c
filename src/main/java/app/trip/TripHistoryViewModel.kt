package app.trip

import androidx.lifecycle.LiveData
import androidx.lifecycle.MediatorLiveData
import androidx.lifecycle.MutableLiveData
import app.viewmodel.Event
import app.viewmodel.RealmStore
import com.miroza.android.trip.model.Trip
import io.realm.Realm
import network.ErrorEvent
import network.fetch.FetchingManager
import network.fetch.FetchingStatus
import network.fetch.NetworkViewModel
import realmutils.asLiveData

/**
 * Publishes the stored finished trips and ties that store to the fetcher's results.
 */
class TripHistoryViewModel : NetworkViewModel<List<Trip>>() {

    var page = 0

    /** The trip to highlight in the history, e.g. the one with an outstanding payment. */
    val selectedTrip = MutableLiveData<Event<Trip>>()

    private val sources = FetchingManagerSources()

    val finishedTrips = FinishedTrips()

    init {

        // stored finished trips are published under the "TRIP_FINISHED" tag
        finishedTrips.listen("TRIP_FINISHED") { realm ->
            realm.where(Trip::class.java).findAllAsync().asLiveData()
        }

        // Attaches the store to the fetcher's results, so fetched trips are stored and the stored
        // trips follow them.
        finishedTrips attach fetcher.resultLiveData

    }

    override fun setFetchingManager(fetchingManager: FetchingManager) {
        super.setFetchingManager(fetchingManager)
        sources.attach(fetchingManager)
    }

    /**
     * The Realm listener set up in init would outlive the view model unless it is stopped here.
     */
    override fun onCleared() {
        finishedTrips.stopListening()
    }

    /**
     * The stored finished trips and the state of fetching them. Without a Realm the fetched pages
     * are kept in memory instead.
     */
    inner class FinishedTrips : RealmStore<Trip>() {

        /** Start and end of each tagged fetch. */
        val networkError: LiveData<FetchingStatus>
            get() = sources.fetchStatus

        /** Outcome of each fetch. */
        val status: LiveData<Event<Pair<String, ErrorEvent>>>
            get() = fetcher.statusLiveData

        /** Latest stored list under its tag. */
        val data: LiveData<Event<Pair<String, List<Trip>>>>
            get() = resultsLiveData

        val trips = MediatorLiveData<Event<List<Trip>>>().apply {
            addSource(resultsLiveData) { value = Event(it.content.second) }
        }

        private var tag = ""

        fun listen(tag: String, query: (Realm) -> LiveData<out List<Trip>>) {
            this.tag = tag
            realm.value?.let { realm ->
                resultsLiveData.addSource(query(realm)) { stored ->
                    resultsLiveData.value = Event(tag to stored.toList())
                }
            }
        }

        @Suppress("UNCHECKED_CAST")
        infix fun attach(results: LiveData<Event<Pair<String, Any?>>>) {
            resultsLiveData.addSource(results) { event ->
                val fetched = event.content.second as? List<Trip> ?: return@addSource
                val realm = realm.value
                if (realm != null) {
                    realm.executeTransaction { replaceItems(it, fetched) }
                } else {
                    // The first page replaces the list, later pages add to it.
                    val kept = if (page > 1) getItems().orEmpty() else listOf()
                    resultsLiveData.value =
                        Event(tag to (kept + fetched).distinctBy { it.id })
                }
            }
        }

        fun stopListening() = closeRealm()
    }

}
