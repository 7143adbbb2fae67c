// Stand-in for Realm Java's io.realm.RealmModel (realm-android-library): the marker interface of
// classes the in-memory Realm stand-in can store.
package io.realm;

public interface RealmModel {
}
