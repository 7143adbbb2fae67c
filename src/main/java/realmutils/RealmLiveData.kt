package realmutils

import app.viewmodel.RealmLiveResults
import io.realm.RealmModel
import io.realm.RealmResults

/** The results as LiveData that follows every committed change while observed. */
fun <T : RealmModel> RealmResults<T>.asLiveData(): RealmLiveResults<T> = RealmLiveResults(this)
