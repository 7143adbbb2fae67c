package app.support

import app.viewmodel.RealmStore
import app.viewmodel.RealmSubscription
import com.miroza.android.support.model.SupportSubtopic
import com.miroza.android.support.model.SupportTopic
import io.realm.Realm
import network.fetch.NetworkViewModel
import util.ComposeNodeUtils

class SupportViewModel : NetworkViewModel <List<SupportTopic>>(0) {

  private var language: String = "en"

  /**
   * The Realm query is attached only when a Realm is present; without one the updater is still
   * bound to the result, but no query feeds it.
   */
  private val topicState = SupportTopicUpdater().also { s ->
    (s.realm.value as Realm?)?.let { realm: Realm ->
      s.updates.m(
        realm
          .where(SupportTopic::class.java)
          .also { it.b(language) }
          .let { ComposeNodeUtils.observeResults(it.d()) },
        RealmStore.Forwarder(RealmSubscription(s, "SUPPORT", realm))
      )
    }
    s.bindTo(result.liveData)
  }

  class SupportTopicUpdater : RealmStore<SupportTopic>(){
    override fun storeItems(realm: Realm, newItems: List<SupportTopic>) {
      // Both tables are cleared before the insert, so each fetch replaces the stored topics and
      // subtopics instead of merging; an empty list leaves them empty.
      realm.c0(SupportTopic::class.java)
      realm.c0(SupportSubtopic::class.java)
      realm.b0(newItems)
    }
  }
}
