// Stand-in for Realm Java's io.realm.DynamicRealm, the schema-less Realm handed to a
// RealmMigration. The in-memory stand-in never migrates, so it only carries the configuration.
package io.realm;

public class DynamicRealm extends BaseRealm {
    DynamicRealm(RealmConfiguration configuration) {
        super(configuration);
    }
}
