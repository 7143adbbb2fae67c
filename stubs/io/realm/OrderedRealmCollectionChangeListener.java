// Stand-in for Realm Java's io.realm.OrderedRealmCollectionChangeListener: called after a
// committed write changed a RealmResults, with the rows deleted, inserted and changed.
package io.realm;

public interface OrderedRealmCollectionChangeListener<T> {
    void onChange(T t, OrderedCollectionChangeSet changeSet);
}
