/*
 * A RealmMigration whose migrate leaves the realm unchanged whatever the old and new versions are.
 */
package util

import io.realm.DynamicRealm
import io.realm.RealmMigration

/**
 * The Realm migration of the app's configuration. The configuration also deletes the Realm when
 * its schema does not match, so no stored data is converted here.
 */
class DatabaseMigration(val kind: Int) : RealmMigration {
    override fun migrate(realm: DynamicRealm, oldVersion: Long, newVersion: Long) {
    }
}
