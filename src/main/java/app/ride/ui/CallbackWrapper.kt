/*
 * Adapts one Kotlin function to two callback interfaces, Realm.Transaction and a task's
 * OnSuccessListener, by casting it to the needed signature.
 */
package app.ride.ui

import com.google.android.gms.tasks.OnSuccessListener
import io.realm.Realm

/**
 * Hands [callback] to the API that calls it: as a Realm transaction ([kind] 3) or as a task's
 * success listener ([kind] 1).
 */
class CallbackWrapper(val callback: Function1<*, *>, val kind: Int) : Realm.Transaction, OnSuccessListener<Any?> {
    /**
     * Runs inside the Realm transaction. The unchecked cast only tests for a Function1, so a
     * callback expecting another argument type fails when it is invoked.
     */
    @Suppress("UNCHECKED_CAST")
    override fun execute(realm: Realm) {
        (callback as (Realm) -> Any?)(realm)
    }

    /**
     * The task's result is passed through as is, and whatever the callback returns is dropped.
     */
    @Suppress("UNCHECKED_CAST")
    override fun onSuccess(result: Any?) {
        (callback as (Any?) -> Any?)(result)
    }
}
