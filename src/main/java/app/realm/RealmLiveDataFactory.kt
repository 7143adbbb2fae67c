/*
 * Wraps Realm query results in RealmLiveResults so they can be observed as LiveData.
 */
package app.realm

import app.viewmodel.RealmLiveResults
import io.realm.RealmModel
import io.realm.RealmResults

/**
 * Holds no state; each call returns a new wrapper around the given results.
 */
object RealmLiveDataFactory {
    /** The results as LiveData that follows every committed change while observed. */
    fun <T : RealmModel> fromResults(results: RealmResults<T>): RealmLiveResults<T> = RealmLiveResults(results)
}
