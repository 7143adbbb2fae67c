// Stand-in for Realm Java's io.realm.OrderedCollectionChangeSet: the indices a commit deleted
// (in the old list), inserted and changed (in the new list).
package io.realm;

public interface OrderedCollectionChangeSet {
    int[] getDeletions();

    int[] getInsertions();

    int[] getChanges();
}
