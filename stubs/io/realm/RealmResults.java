// Stand-in for Realm Java's io.realm.RealmResults (realm-android-library): the live answer of a
// query. It reads the in-memory store again whenever a commit changed it, and once it has
// listeners, each commit that deletes, inserts, changes or writes one of its objects (a write of
// the same values counts, as in Realm) calls them on the thread of its Realm, with the indices that
// changed.
package io.realm;

import java.util.AbstractList;
import java.util.ArrayList;
import java.util.List;
import java.util.Set;
import java.util.concurrent.CopyOnWriteArrayList;

public class RealmResults<E extends RealmModel> extends AbstractList<E> {
    private final Realm realm;
    private final RealmQuery<E> query;
    private List<E> rows;
    private long rowsVersion = -1;
    private final List<Object> listeners = new CopyOnWriteArrayList<>();
    private List<E> notifiedRows;
    private List<List<Object>> notifiedContent;

    RealmResults(Realm realm, RealmQuery<E> query) {
        this.realm = realm;
        this.query = query;
    }

    @Override
    public E get(int location) {
        realm.checkIfValid();
        return rows().get(location);
    }

    @Override
    public int size() {
        realm.checkIfValid();
        return rows().size();
    }

    /** False once the Realm that made these results is closed. */
    public boolean isValid() {
        return !realm.isClosed();
    }

    public boolean isLoaded() {
        realm.checkIfValid();
        return true;
    }

    public boolean load() {
        return true;
    }

    public Realm getRealm() {
        realm.checkIfValid();
        return realm;
    }

    public RealmQuery<E> where() {
        realm.checkIfValid();
        return new RealmQuery<>(query);
    }

    public RealmResults<E> sort(String fieldName) {
        return where().sort(fieldName).findAll();
    }

    public RealmResults<E> sort(String fieldName, Sort sortOrder) {
        return where().sort(fieldName, sortOrder).findAll();
    }

    public E first() {
        List<E> current = rows();
        if (current.isEmpty()) {
            throw new IndexOutOfBoundsException("No results were found.");
        }
        return current.get(0);
    }

    public E last() {
        List<E> current = rows();
        if (current.isEmpty()) {
            throw new IndexOutOfBoundsException("No results were found.");
        }
        return current.get(current.size() - 1);
    }

    /** Deletes the found objects from the Realm, inside a write transaction. */
    public boolean deleteAllFromRealm() {
        realm.checkIfValid();
        realm.checkIfInTransaction();
        List<E> current = rows();
        realm.store.remove(current);
        return !current.isEmpty();
    }

    public void addChangeListener(RealmChangeListener<RealmResults<E>> listener) {
        addListener(listener);
    }

    public void addChangeListener(OrderedRealmCollectionChangeListener<RealmResults<E>> listener) {
        addListener(listener);
    }

    public void removeChangeListener(RealmChangeListener<RealmResults<E>> listener) {
        removeListener(listener);
    }

    public void removeChangeListener(OrderedRealmCollectionChangeListener<RealmResults<E>> listener) {
        removeListener(listener);
    }

    public void removeAllChangeListeners() {
        listeners.clear();
        realm.stopObserving(this);
    }

    private void addListener(Object listener) {
        if (listener == null) {
            throw new IllegalArgumentException("Listener should not be null");
        }
        realm.checkIfValid();
        realm.checkCanDeliverNotification();
        if (listeners.isEmpty()) {
            notifiedRows = new ArrayList<>(rows());
            notifiedContent = contentOf(notifiedRows);
        }
        if (!listeners.contains(listener)) {
            listeners.add(listener);
        }
        realm.observe(this);
    }

    private void removeListener(Object listener) {
        if (listener == null) {
            throw new IllegalArgumentException("Listener should not be null");
        }
        listeners.remove(listener);
        if (listeners.isEmpty()) {
            realm.stopObserving(this);
        }
    }

    private synchronized List<E> rows() {
        long version = realm.store.version();
        if (rows == null || rowsVersion != version) {
            rows = query.evaluate();
            rowsVersion = version;
        }
        return rows;
    }

    private List<List<Object>> contentOf(List<E> objects) {
        List<List<Object>> content = new ArrayList<>();
        for (E object : objects) {
            content.add(realm.store.contentOf(object));
        }
        return content;
    }

    /** Runs on the Realm's thread after a commit. */
    @SuppressWarnings("unchecked")
    void notifyIfChanged(Set<RealmModel> written) {
        if (listeners.isEmpty() || realm.isClosed()) {
            return;
        }
        List<E> current = new ArrayList<>(rows());
        List<List<Object>> content = contentOf(current);
        List<Integer> deletions = new ArrayList<>();
        List<Integer> insertions = new ArrayList<>();
        List<Integer> changes = new ArrayList<>();
        for (int i = 0; i < notifiedRows.size(); i++) {
            if (indexOfSame(current, notifiedRows.get(i)) < 0) {
                deletions.add(i);
            }
        }
        for (int i = 0; i < current.size(); i++) {
            int before = indexOfSame(notifiedRows, current.get(i));
            if (before < 0) {
                insertions.add(i);
            } else if (written.contains(current.get(i)) || !notifiedContent.get(before).equals(content.get(i))) {
                changes.add(i);
            }
        }
        boolean moved = deletions.isEmpty() && insertions.isEmpty() && !sameOrder(notifiedRows, current);
        if (deletions.isEmpty() && insertions.isEmpty() && changes.isEmpty() && !moved) {
            return;
        }
        notifiedRows = current;
        notifiedContent = content;
        OrderedCollectionChangeSet changeSet = new ChangeSet(toArray(deletions), toArray(insertions), toArray(changes));
        for (Object listener : listeners) {
            if (listener instanceof OrderedRealmCollectionChangeListener) {
                ((OrderedRealmCollectionChangeListener<RealmResults<E>>) listener).onChange(this, changeSet);
            } else {
                ((RealmChangeListener<RealmResults<E>>) listener).onChange(this);
            }
        }
    }

    private static int indexOfSame(List<?> list, Object object) {
        for (int i = 0; i < list.size(); i++) {
            if (list.get(i) == object) {
                return i;
            }
        }
        return -1;
    }

    private static boolean sameOrder(List<?> a, List<?> b) {
        if (a.size() != b.size()) {
            return false;
        }
        for (int i = 0; i < a.size(); i++) {
            if (a.get(i) != b.get(i)) {
                return false;
            }
        }
        return true;
    }

    private static int[] toArray(List<Integer> indices) {
        int[] array = new int[indices.size()];
        for (int i = 0; i < array.length; i++) {
            array[i] = indices.get(i);
        }
        return array;
    }

    /**
     * Holds only the deletion, insertion and change indices; Realm's OrderedCollectionChangeSet
     * also gives the matching ranges, a state and an error.
     */
    private static final class ChangeSet implements OrderedCollectionChangeSet {
        private final int[] deletions;
        private final int[] insertions;
        private final int[] changes;

        ChangeSet(int[] deletions, int[] insertions, int[] changes) {
            this.deletions = deletions;
            this.insertions = insertions;
            this.changes = changes;
        }

        @Override
        public int[] getDeletions() {
            return deletions;
        }

        @Override
        public int[] getInsertions() {
            return insertions;
        }

        @Override
        public int[] getChanges() {
            return changes;
        }
    }
}
