package app.viewmodel

import androidx.lifecycle.MediatorLiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.Observer
import app.callbacks.DispatchingFunction1
import io.realm.Realm
import io.realm.RealmObject

/**
 * Open “store” that lazily opens a Realm instance and exposes the received
 * items as LiveData<Event<Pair<String, List<T>>>>.
 *
 * Subclasses can override [replaceItems] to change how new items
 * are written to the Realm.
 */
open class RealmStore<T : RealmObject>  {
    /** Lazily open the Realm instance; null when Realm was never initialized. */
    val realm: Lazy<Realm?> = lazy {
        try {
            Realm.getDefaultInstance()
        } catch (e: IllegalStateException) {
            null
        }
    }

    /** Most recently received list in Pair form */
    val resultsLiveData = MediatorLiveData<Event<Pair<String, List<T>>>>()

    fun observeRealm(from: MutableLiveData<*>) {
        // Reading realm.value opens the Realm on first use. If it gives null, the fallback
        // callback is attached instead of the dispatching one.
        if (realm.value != null) {
            resultsLiveData.addSource(from, Observer(DispatchingFunction1(this, 8)::invoke))
        } else {
            // Without a Realm the received events are published as they come.
            @Suppress("UNCHECKED_CAST")
            resultsLiveData.addSource(from, Observer { resultsLiveData.value = it as Event<Pair<String, List<T>>>? })
        }
    }

    /**
     * Convenience accessor for the most recently received list.
     * Returns null if nothing has arrived yet.
     */
    fun getItems(): List<T>? {
        // Reads the content directly and not through getContentIfNotHandled, so no key is marked
        // handled.
        return resultsLiveData.value?.content?.second
    }

    fun closeRealm() {
        // If the Realm was never opened, reading value here opens it just to close it.
        realm.value?.close()
    }

    open fun replaceItems(realm: Realm, newItems: List<T>) {
        realm.insertOrUpdate(newItems)
    }

    /**
     * Publishes a new answer of the stored query under key, as unmanaged copies, so observers can
     * keep and change them outside a transaction.
     */
    fun onResults(key: String, realm: Realm, results: List<T>) {
        resultsLiveData.value = Event(Pair(key, realm.copyFromRealm(results)))
    }
}
