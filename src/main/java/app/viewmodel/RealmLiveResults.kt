package app.viewmodel

import androidx.lifecycle.H_2
import app.realmsupport.LooperCapabilities
import io.realm.Y_2
import io.realm.e0_2
import io.realm.internal.OsResults
import io.realm.log.RealmLog

class RealmLiveResults<T : Y_2> : H_2<e0_2<T>> {

    /**
     * Throws IllegalArgumentException when the owning Realm is already closed, as the message
     * states.
     */
    constructor(results: e0_2<T>): super() {
        this.results = results

        val resolvedResults: OsResults = results.b
        if (!resolvedResults.d()) {
            throw IllegalArgumentException("The provided RealmResults is no longer valid because the Realm instance that owns it is closed. It can no longer be observed for changes.")
        }

        results.a.h()

        val isLoaded = resolvedResults.d
        // Results that are already loaded are passed to l at construction, without waiting for a
        // first change.
        if (isLoaded) {
            this.l(this.results)
        }
    }

    val results: e0_2<T>

    val listener = RealmResultsListener(this)

    // Starts listening for changes of the results while observed.
    override fun h() {
        if (this.results.b.d()) {
            val listener = this.listener
            if (listener == null) {
                throw IllegalArgumentException("Listener should not be null")
            }
            // Registration throws if the current thread may not receive notifications, as the
            // capability check requires.
            val realm = this.results.a
            realm.h()
            (realm.e.capabilities as LooperCapabilities).checkNotificationsAllowed("Listeners cannot be used on current thread.")
            this.results.b.a(this.results, listener)
        }
    }

    // Stops listening for changes once no longer observed.
    override fun i() {
        if (this.results.b.d()) {
            val listener = this.listener
            if (listener == null) {
                throw IllegalArgumentException("Listener should not be null")
            }
            val realm = this.results.a
            // On a closed Realm the removal still goes ahead; only a warning is logged.
            if (realm.F()) {
                RealmLog.b(5, null,
                    "Calling removeChangeListener on a closed Realm %s, make sure to close all listeners before closing the Realm.",
                    realm.c.c)
            }
            this.results.b.f(this.results, listener)
        }
    }
}
