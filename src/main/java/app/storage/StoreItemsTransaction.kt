/*
 * Realm write transaction that passes the received list to the store's replaceItems, so the store
 * alone decides how stored items are replaced.
 */
package app.storage

import app.viewmodel.RealmStore
import io.realm.Realm
import io.realm.RealmObject

/**
 * The write transaction that stores a received list: the store decides how the items replace
 * what is stored.
 */
class StoreItemsTransaction(val store: RealmStore<*>, val items: List<*>) : Realm.Transaction {
    @Suppress("UNCHECKED_CAST")
    override fun execute(realm: Realm) {
        (store as RealmStore<RealmObject>).replaceItems(realm, items as List<RealmObject>)
    }
}
