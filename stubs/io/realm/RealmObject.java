// Stand-in for Realm Java's io.realm.RealmObject (realm-android-library): the base class of the
// app's model classes. An object is managed once the in-memory store holds it (the objects that
// writes return and queries find); new objects are unmanaged until copied in.
package io.realm;

import java.util.Collections;

public abstract class RealmObject implements RealmModel {
    /** The store that made this object, if it is a stored copy; it stays set after a delete. */
    transient InMemoryStore managedBy;

    /** Unmanaged objects are always valid; stored ones until they are deleted. */
    public final boolean isValid() {
        return RealmObject.isValid(this);
    }

    public static <E extends RealmModel> boolean isValid(E object) {
        // A model that does not extend RealmObject reads as valid here even after deletion; Realm
        // returns false for deleted objects.
        InMemoryStore store = object instanceof RealmObject ? ((RealmObject) object).managedBy : null;
        return store == null || store.isManaged(object);
    }

    public final boolean isManaged() {
        return RealmObject.isManaged(this);
    }

    public static <E extends RealmModel> boolean isManaged(E object) {
        if (object instanceof RealmObject) {
            return ((RealmObject) object).managedBy != null;
        }
        // Such a model reads as unmanaged here once deleted; Realm still reports it as managed.
        return InMemoryStore.storeOf(object) != null;
    }

    /** Stored objects are read at once, so they are always loaded. */
    public final boolean isLoaded() {
        return true;
    }

    /** Deletes the stored object, inside a write transaction. */
    public final void deleteFromRealm() {
        RealmObject.deleteFromRealm(this);
    }

    public static <E extends RealmModel> void deleteFromRealm(E object) {
        InMemoryStore store = InMemoryStore.storeOf(object);
        if (store == null && object instanceof RealmObject && ((RealmObject) object).managedBy != null) {
            throw new IllegalStateException("Object malformed: missing object in Realm. Make sure to instantiate RealmObjects with Realm.createObject()");
        }
        if (store == null) {
            throw new IllegalArgumentException("Object not managed by Realm, so it cannot be removed.");
        }
        store.checkWriteLocked();
        store.remove(Collections.singletonList(object));
    }
}
