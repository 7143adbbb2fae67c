package app.viewmodel

import androidx.lifecycle.MediatorLiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.Observer
import app.callbacks.DispatchingFunction1
import app.misc.FallbackSourceCallback
import app.misc.LastParkingPhotoRealmProxy
import io.realm.Realm
import io.realm.b0_2

/**
 * Open “store” that lazily opens a Realm instance and exposes the received
 * items as LiveData<Event<Pair<String, List<T>>>>.
 *
 * Subclasses can override [replaceItems] to change how new items
 * are written to the Realm.
 */
open class RealmStore<T : b0_2>  {
    /** Lazily open the Realm instance */
    val realm: Lazy<Realm?> = lazy(LastParkingPhotoRealmProxy(3))

    /** Most recently received list in Pair form */
    val resultsLiveData = MediatorLiveData<Event<Pair<String, List<T>>>>()

    fun observeRealm(from: MutableLiveData<*>) {
        // Reading realm.value opens the Realm on first use. If it gives null, the fallback
        // callback is attached instead of the dispatching one.
        if (realm.value != null) {
            resultsLiveData.addSource(from, Observer(DispatchingFunction1(this, 8)))
        } else {
            resultsLiveData.addSource(from, Observer(FallbackSourceCallback(this, 5)))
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
        realm.b0(newItems)
    }
}
