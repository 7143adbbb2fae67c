/*
 * Observer that forwards each emitted RealmResults to store.onResults, together with the key and
 * Realm fixed at construction and readable as public properties.
 */
package app.viewmodel

import androidx.lifecycle.Observer
import io.realm.Realm
import io.realm.RealmObject
import io.realm.RealmResults

/**
 * Observes the live answer of a stored query and hands each new answer to the store, which
 * publishes it under key.
 */
class RealmResultsFetcher<T : RealmObject>(
    val store: RealmStore<T>,
    val key: String,
    val realm: Realm
) : Observer<RealmResults<T>> {
    /**
     * LiveData delivers each change on the main thread, so onResults runs there.
     */
    override fun onChanged(value: RealmResults<T>) {
        store.onResults(key, realm, value)
    }
}
