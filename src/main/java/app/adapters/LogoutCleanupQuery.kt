/*
 * Deletes every stored FlamingoUser object from the Realm it is given; Realm allows deletes only
 * inside a write transaction.
 */
package app.adapters

import com.miroza.android.login.model.FlamingoUser
import io.realm.Realm

/** Inside a transaction: forgets the signed-out user ([kind] 1, the settings' logout). */
class LogoutCleanupQuery(val kind: Int) : (Realm) -> Unit {
    override fun invoke(realm: Realm) {
        realm.delete(FlamingoUser::class.java)
    }
}
