/*
 * Exposes a RealmResults as LiveData. The constructor rejects results whose Realm is closed and
 * publishes them at once if they are already loaded. After that, a RealmResultsListener, attached
 * only while there are active observers, sets the value to the whole collection on each change.
 */
package app.viewmodel

import androidx.lifecycle.MutableLiveData
import io.realm.RealmModel
import io.realm.RealmResults
import io.realm.log.RealmLog

class RealmLiveResults<T : RealmModel> : MutableLiveData<RealmResults<T>> {

    constructor(results: RealmResults<T>): super() {
        this.results = results

        // A closed Realm makes the constructor throw IllegalArgumentException.
        if (!results.isValid) {
            throw IllegalArgumentException("The provided RealmResults is no longer valid because the Realm instance that owns it is closed. It can no longer be observed for changes.")
        }

        val isLoaded = results.isLoaded
        // Results that are already loaded are passed to setValue at construction, without waiting
        // for a first change.
        if (isLoaded) {
            // This calls setValue, so a constructor given loaded results must run on the main
            // thread.
            this.value = this.results
        }
    }

    val results: RealmResults<T>

    val listener = RealmResultsListener(this)

    // Starts listening for changes of the results while observed.
    override fun onActive() {
        // Invalid results are skipped silently, so the listener is never registered for them.
        if (this.results.isValid) {
            val listener = this.listener
            if (listener == null) {
                throw IllegalArgumentException("Listener should not be null")
            }
            this.results.addChangeListener(listener)
        }
    }

    // Stops listening for changes once no longer observed.
    override fun onInactive() {
        if (this.results.isValid) {
            val listener = this.listener
            if (listener == null) {
                throw IllegalArgumentException("Listener should not be null")
            }
            val realm = this.results.realm
            // A closed Realm only logs a warning; removal is still attempted.
            if (realm.isClosed) {
                RealmLog.warn(
                    "Calling removeChangeListener on a closed Realm %s, make sure to close all listeners before closing the Realm.",
                    realm.path)
            }
            this.results.removeChangeListener(listener)
        }
    }
}
