/*
 * Observer that forwards each emitted list, with the fixed key and Realm, to store.onResults.
 */
package app.viewmodel

import androidx.lifecycle.Observer
import io.realm.Realm
import io.realm.RealmObject

/**
 * Hands each answer of a stored Realm query to [store], published under [key].
 */
class RealmLiveSource<T : RealmObject>(
    private val store: RealmStore<T>,
    private val key: String,
    private val realm: Realm,
) : Observer<List<T>> {
    /**
     * LiveData calls this on the main thread for every new value.
     */
    override fun onChanged(value: List<T>) {
        store.onResults(key, realm, value)
    }
}
