/*
 * Deletes all objects of every type from the Realm passed to invoke.
 */
package app.misc

import io.realm.Realm

/** Inside a transaction: empties the whole store ([kind] 7, the settings' data reset). */
class ClearRealmQuery(val kind: Int) : (Realm) -> Unit {
    override fun invoke(realm: Realm) {
        realm.deleteAll()
    }
}
