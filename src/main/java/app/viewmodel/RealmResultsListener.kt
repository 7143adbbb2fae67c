/*
 * Pushes each Realm change notification into a RealmLiveResults by setting its value to the whole
 * collection. RealmLiveResults adds and removes this listener as it becomes active and inactive.
 */
package app.viewmodel

import io.realm.OrderedCollectionChangeSet
import io.realm.OrderedRealmCollectionChangeListener
import io.realm.RealmModel
import io.realm.RealmResults
import java.util.Objects

class RealmResultsListener<T : RealmModel> (
    val liveData: RealmLiveResults<T>
) : OrderedRealmCollectionChangeListener<RealmResults<T>> {


    /**
     * Every notification hands the whole collection to liveData.value, whatever the change set
     * contains.
     */
    override fun onChange(collection: RealmResults<T>, changeSet: OrderedCollectionChangeSet) {

        val t = collection

        val changes = changeSet.changes
        changes.joinToString()

        val deletions = changeSet.deletions
        deletions.joinToString()

        val inserts = changeSet.insertions
        inserts.joinToString()
        Objects.toString(t)

        // This is setValue, so the notification must arrive on the main thread.
        liveData.value = t

    }

}
