// Stand-in for Realm Java's io.realm.RealmMigration. The in-memory stand-in keeps no file, so it
// never finds an older schema and never calls a migration.
package io.realm;

public interface RealmMigration {
    void migrate(DynamicRealm realm, long oldVersion, long newVersion);
}
