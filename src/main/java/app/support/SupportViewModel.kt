package app.support

import androidx.lifecycle.LifecycleOwner
import androidx.lifecycle.LiveData
import app.repository.SupportRepository
import app.viewmodel.Event
import app.viewmodel.NamedCallback
import app.viewmodel.RealmLiveSource
import app.viewmodel.RealmStore
import com.miroza.android.network.model.APIBody
import com.miroza.android.support.model.SupportSubtopic
import com.miroza.android.support.model.SupportTopic
import io.realm.Realm
import network.ErrorEvent
import network.fetch.FetchingStatus
import network.fetch.NetworkViewModel
import realmutils.asLiveData
import retrofit2.Response

class SupportViewModel : NetworkViewModel <List<SupportTopic>>() {

  var language: String = "en"

  /**
   * The Realm query is attached only when a Realm is present; without one the updater is still
   * bound to the result, but no query feeds it.
   */
  val topicState = SupportTopicUpdater().also { s ->
    (s.realm.value as Realm?)?.let { realm: Realm ->
      s.resultsLiveData.addSource(
        realm
          .where(SupportTopic::class.java)
          .also { it.equalTo("language", language) }
          .let { it.findAll().asLiveData() },
        RealmLiveSource(s, "SUPPORT", realm)
      )
    }
    s.observeRealm(fetcher.resultLiveData)
  }

  /** Whether the device is online, from the fetching manager set on this view model. */
  val online: LiveData<Event<Boolean>>
    get() = fetchingManager!!.networkMonitor

  /** Whether a fetch is running, from the fetching manager set on this view model. */
  val fetching: LiveData<FetchingStatus>
    get() = fetchingManager!!.fetchStatus

  /** The outcome of each topics fetch. */
  val topicsStatus: LiveData<Event<Pair<String, ErrorEvent>>>
    get() = fetcher.statusLiveData

  /** Hands each new list of stored topics to [callback]. */
  fun observeTopics(owner: LifecycleOwner, callback: (List<SupportTopic>) -> Unit) {
    topicState.resultsLiveData.observe(owner, NamedCallback("SUPPORT", callback))
  }

  /** Fetches the topics again; they replace the stored ones. */
  suspend fun fetchNext(): Response<APIBody<List<SupportTopic>>> =
    getService(SupportRepository::class.java).fetchTopics()

  class SupportTopicUpdater : RealmStore<SupportTopic>(){
    /** The latest stored topics under their key. */
    val data: LiveData<Event<Pair<String, List<SupportTopic>>>>
      get() = resultsLiveData

    override fun replaceItems(realm: Realm, newItems: List<SupportTopic>) {
      // Both tables are cleared before the insert, so each fetch replaces the stored topics and
      // subtopics instead of merging; an empty list leaves them empty.
      realm.delete(SupportTopic::class.java)
      realm.delete(SupportSubtopic::class.java)
      realm.insert(newItems)
    }
  }
}
