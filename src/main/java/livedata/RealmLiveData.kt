/*
 * All three extensions wrap the same results in a new RealmLiveResults on every call, so two calls
 * give two separate LiveData over one query.
 */
package livedata

import app.viewmodel.RealmLiveResults
import io.realm.RealmModel
import io.realm.RealmResults

// The results as LiveData that follows every committed change while observed; callers use
// these names for the same thing.
fun <T : RealmModel> RealmResults<T>.asLiveData(): RealmLiveResults<T> = RealmLiveResults(this)

fun <T : RealmModel> RealmResults<T>.toLiveResults(): RealmLiveResults<T> = RealmLiveResults(this)

fun <T : RealmModel> RealmResults<T>.toLiveData(): RealmLiveResults<T> = RealmLiveResults(this)
