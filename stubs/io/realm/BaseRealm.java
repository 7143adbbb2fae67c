// Stand-in for Realm Java's io.realm.BaseRealm (realm-android-library): what Realm and
// DynamicRealm share. An instance is a handle on the in-memory store of its configuration, bound
// to the thread that opened it. Writes happen in a transaction, which holds the store's write
// lock; after a commit every open handle gets its change listeners called, on its own thread.
package io.realm;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import java.io.Closeable;
import java.util.ArrayList;
import java.util.Collections;
import java.util.IdentityHashMap;
import java.util.List;
import java.util.Set;

/**
 * Binds a handle to its opening thread and its configuration's in-memory store: data calls first
 * check that it is open and on that thread, writes run between beginTransaction and commit or
 * cancel on the store, and storeChanged runs the observed results' change checks at once or posts
 * them to that thread's looper.
 */
public abstract class BaseRealm implements Closeable {
    static volatile Context applicationContext;

    final RealmConfiguration configuration;
    final InMemoryStore store;
    final Thread thread;
    final Handler handler;
    private boolean closed;
    private boolean inTransaction;
    private final Set<RealmResults<?>> observedResults = Collections.newSetFromMap(new IdentityHashMap<>());

    BaseRealm(RealmConfiguration configuration) {
        this.configuration = configuration;
        // Data lives only in this in-memory store, unlike Realm, which keeps it in the file at
        // getPath() unless the configuration is in-memory.
        this.store = InMemoryStore.forConfiguration(configuration);
        this.thread = Thread.currentThread();
        Looper looper = Looper.myLooper();
        this.handler = looper != null ? new Handler(looper) : null;
        store.opened(this);
    }

    public String getPath() {
        return configuration.getPath();
    }

    public RealmConfiguration getConfiguration() {
        return configuration;
    }

    public boolean isClosed() {
        if (thread != Thread.currentThread()) {
            throw new IllegalStateException("Realm access from incorrect thread. Realm objects can only be accessed on the thread they were created.");
        }
        return closed;
    }

    public boolean isInTransaction() {
        checkIfValid();
        return inTransaction;
    }

    public void beginTransaction() {
        checkIfValid();
        if (inTransaction) {
            throw new IllegalStateException("The Realm is already in a write transaction in " + getPath());
        }
        store.beginWrite();
        inTransaction = true;
    }

    public void commitTransaction() {
        checkIfValid();
        checkIfInTransaction();
        inTransaction = false;
        store.commitWrite();
    }

    public void cancelTransaction() {
        checkIfValid();
        checkIfInTransaction();
        inTransaction = false;
        store.cancelWrite();
    }

    /** Deletes every stored object. */
    public void deleteAll() {
        checkIfValid();
        checkIfInTransaction();
        store.deleteAll();
    }

    @Override
    public void close() {
        if (thread != Thread.currentThread()) {
            throw new IllegalStateException("Realm access from incorrect thread. Realm instance can only be closed on the thread it was created.");
        }
        if (closed) {
            return;
        }
        if (inTransaction) {
            inTransaction = false;
            store.cancelWrite();
        }
        closed = true;
        synchronized (observedResults) {
            observedResults.clear();
        }
        store.closed(this);
    }

    void checkIfValid() {
        if (closed) {
            throw new IllegalStateException("This Realm instance has already been closed, making it unusable.");
        }
        if (thread != Thread.currentThread()) {
            throw new IllegalStateException("Realm access from incorrect thread. Realm objects can only be accessed on the thread they were created.");
        }
    }

    void checkIfInTransaction() {
        if (!inTransaction) {
            throw new IllegalStateException("Changing Realm data can only be done from inside a transaction.");
        }
    }

    void checkCanDeliverNotification() {
        if (handler == null) {
            throw new IllegalStateException("Listeners cannot be used on current thread.");
        }
    }

    void observe(RealmResults<?> results) {
        synchronized (observedResults) {
            observedResults.add(results);
        }
    }

    void stopObserving(RealmResults<?> results) {
        synchronized (observedResults) {
            observedResults.remove(results);
        }
    }

    /** Called by the store after a commit; runs the listeners on this handle's thread. */
    void storeChanged(Set<RealmModel> written) {
        Runnable deliver = () -> {
            if (closed) {
                return;
            }
            List<RealmResults<?>> targets;
            synchronized (observedResults) {
                targets = new ArrayList<>(observedResults);
            }
            for (RealmResults<?> results : targets) {
                results.notifyIfChanged(written);
            }
        };
        if (thread == Thread.currentThread()) {
            deliver.run();
        } else if (handler != null) {
            handler.post(deliver);
        }
    }
}
