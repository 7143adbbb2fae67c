// Part of the Realm stand-in (no counterpart in Realm Java): the in-memory storage behind every
// Realm handle of one configuration name. It holds one table (a list, in insertion order) per
// model class; each stored ("managed") object is a copy the store made. Linked models are stored
// in their own tables, as Realm does, and deleting an object unlinks it from the others. Fields
// are read and written through reflection: every instance field of the model class and its
// superclasses below RealmObject, except static, transient, synthetic and @Ignore fields.
package io.realm;

import io.realm.annotations.Ignore;
import io.realm.annotations.PrimaryKey;
import io.realm.exceptions.RealmException;
import io.realm.exceptions.RealmPrimaryKeyConstraintException;

import java.lang.reflect.Constructor;
import java.lang.reflect.Field;
import java.lang.reflect.Modifier;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Date;
import java.util.HashMap;
import java.util.IdentityHashMap;
import java.util.Iterator;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.concurrent.locks.ReentrantLock;

final class InMemoryStore {
    private static final Map<String, InMemoryStore> STORES = new HashMap<>();
    private static final Map<Class<?>, List<Field>> FIELDS = new HashMap<>();

    private final Map<Class<?>, List<RealmModel>> tables = new LinkedHashMap<>();
    private final Set<RealmModel> managed = Collections.newSetFromMap(new IdentityHashMap<>());
    private final List<BaseRealm> openRealms = new ArrayList<>();
    private final ReentrantLock writeLock = new ReentrantLock();
    private Map<Class<?>, List<RealmModel>> rollbackTables;
    /** The stored objects the open transaction wrote, changed or not. */
    private Set<RealmModel> written = Collections.newSetFromMap(new IdentityHashMap<>());
    private long version;

    static InMemoryStore forConfiguration(RealmConfiguration configuration) {
        synchronized (STORES) {
            InMemoryStore store = STORES.get(configuration.getPath());
            if (store == null) {
                store = new InMemoryStore();
                STORES.put(configuration.getPath(), store);
            }
            return store;
        }
    }

    static InMemoryStore storeOf(RealmModel object) {
        synchronized (STORES) {
            for (InMemoryStore store : STORES.values()) {
                if (store.isManaged(object)) {
                    return store;
                }
            }
        }
        return null;
    }

    synchronized boolean isManaged(RealmModel object) {
        return managed.contains(object);
    }

    synchronized long version() {
        return version;
    }

    void opened(BaseRealm realm) {
        synchronized (openRealms) {
            openRealms.add(realm);
        }
    }

    void closed(BaseRealm realm) {
        synchronized (openRealms) {
            openRealms.remove(realm);
        }
    }

    // --- transactions

    void beginWrite() {
        writeLock.lock();
        synchronized (this) {
            rollbackTables = new LinkedHashMap<>();
            for (Map.Entry<Class<?>, List<RealmModel>> table : tables.entrySet()) {
                rollbackTables.put(table.getKey(), new ArrayList<>(table.getValue()));
            }
        }
    }

    void commitWrite() {
        Set<RealmModel> committed;
        synchronized (this) {
            rollbackTables = null;
            version++;
            committed = written;
            written = Collections.newSetFromMap(new IdentityHashMap<>());
        }
        writeLock.unlock();
        List<BaseRealm> realms;
        synchronized (openRealms) {
            realms = new ArrayList<>(openRealms);
        }
        for (BaseRealm realm : realms) {
            realm.storeChanged(committed);
        }
    }

    /** Restores the tables as they were at begin; changes made to stored objects in place stay. */
    void cancelWrite() {
        // Only the table lists are restored here, so field values set on stored objects during the
        // transaction stay; Realm's cancelTransaction discards every change made in the
        // transaction.
        synchronized (this) {
            tables.clear();
            managed.clear();
            for (Map.Entry<Class<?>, List<RealmModel>> table : rollbackTables.entrySet()) {
                tables.put(table.getKey(), table.getValue());
                managed.addAll(table.getValue());
            }
            rollbackTables = null;
            written.clear();
        }
        writeLock.unlock();
    }

    void checkWriteLocked() {
        if (!writeLock.isHeldByCurrentThread()) {
            throw new IllegalStateException("Changing Realm data can only be done from inside a transaction.");
        }
    }

    // --- writes (the caller holds the write lock)

    /** Stores a copy of the object graph and returns the stored object. */
    @SuppressWarnings("unchecked")
    synchronized <E extends RealmModel> E copyIn(E object, boolean update, Map<Object, Object> cache) {
        if (managed.contains(object)) {
            return object;
        }
        Object done = cache.get(object);
        if (done != null) {
            return (E) done;
        }
        Class<?> clazz = object.getClass();
        List<RealmModel> table = table(clazz);
        Field primaryKey = primaryKeyField(clazz);
        RealmModel target = null;
        if (primaryKey != null) {
            Object key = read(primaryKey, object);
            for (RealmModel stored : table) {
                if (sameValue(read(primaryKey, stored), key)) {
                    target = stored;
                    break;
                }
            }
            if (target != null && !update) {
                throw new RealmPrimaryKeyConstraintException("Primary key value already exists: " + key + " .");
            }
        }
        if (target == null) {
            target = newInstance(clazz);
            table.add(target);
            managed.add(target);
            if (target instanceof RealmObject) {
                ((RealmObject) target).managedBy = this;
            }
        }
        cache.put(object, target);
        written.add(target);
        for (Field field : fields(clazz)) {
            write(field, target, copyValue(read(field, object), update, cache));
        }
        return (E) target;
    }

    private Object copyValue(Object value, boolean update, Map<Object, Object> cache) {
        if (value instanceof RealmModel) {
            return copyIn((RealmModel) value, update, cache);
        }
        if (value instanceof RealmList) {
            RealmList<Object> list = new RealmList<>();
            for (Object element : (RealmList<?>) value) {
                list.add(copyValue(element, update, cache));
            }
            return list;
        }
        return copyPlain(value);
    }

    synchronized void deleteClass(Class<?> clazz) {
        List<RealmModel> table = tables.get(clazz);
        if (table != null) {
            remove(new ArrayList<>(table));
        }
    }

    synchronized void deleteAll() {
        tables.clear();
        managed.clear();
    }

    /** Removes the objects and every link to them, as deleting Realm rows does. */
    synchronized void remove(List<? extends RealmModel> objects) {
        Set<RealmModel> gone = Collections.newSetFromMap(new IdentityHashMap<>());
        for (RealmModel object : objects) {
            if (managed.remove(object)) {
                gone.add(object);
                List<RealmModel> table = tables.get(object.getClass());
                if (table != null) {
                    table.removeIf(stored -> stored == object);
                }
            }
        }
        if (gone.isEmpty()) {
            return;
        }
        for (List<RealmModel> table : tables.values()) {
            for (RealmModel stored : table) {
                for (Field field : fields(stored.getClass())) {
                    Object value = read(field, stored);
                    if (value instanceof RealmModel && gone.contains(value)) {
                        write(field, stored, null);
                    } else if (value instanceof RealmList) {
                        Iterator<?> elements = ((RealmList<?>) value).iterator();
                        while (elements.hasNext()) {
                            Object element = elements.next();
                            if (element instanceof RealmModel && gone.contains(element)) {
                                elements.remove();
                            }
                        }
                    }
                }
            }
        }
    }

    // --- reads

    /** The stored objects of the class, in insertion order. */
    synchronized List<RealmModel> rows(Class<?> clazz) {
        List<RealmModel> table = tables.get(clazz);
        return table == null ? new ArrayList<>() : new ArrayList<>(table);
    }

    /** A deep copy that no store manages. */
    @SuppressWarnings("unchecked")
    synchronized <E> E detach(E object, Map<Object, Object> cache) {
        if (object instanceof RealmModel) {
            Object done = cache.get(object);
            if (done != null) {
                return (E) done;
            }
            RealmModel copy = newInstance(object.getClass());
            cache.put(object, copy);
            for (Field field : fields(object.getClass())) {
                write(field, copy, detach(read(field, object), cache));
            }
            return (E) copy;
        }
        if (object instanceof RealmList) {
            RealmList<Object> list = new RealmList<>();
            for (Object element : (RealmList<?>) object) {
                list.add(detach(element, cache));
            }
            return (E) list;
        }
        return (E) copyPlain(object);
    }

    /**
     * What a listener compares to find changed rows: the stored values of the object and of the
     * objects it links to.
     */
    synchronized List<Object> contentOf(RealmModel object) {
        List<Object> content = new ArrayList<>();
        collectContent(object, content, Collections.newSetFromMap(new IdentityHashMap<>()));
        return content;
    }

    private void collectContent(Object value, List<Object> content, Set<Object> seen) {
        if (value instanceof RealmModel) {
            if (!seen.add(value)) {
                content.add("@" + System.identityHashCode(value));
                return;
            }
            for (Field field : fields(value.getClass())) {
                collectContent(read(field, value), content, seen);
            }
        } else if (value instanceof RealmList) {
            content.add("[" + ((RealmList<?>) value).size());
            for (Object element : (RealmList<?>) value) {
                collectContent(element, content, seen);
            }
            content.add("]");
        } else {
            content.add(copyPlain(value));
        }
    }

    // --- reflection

    static List<Field> fields(Class<?> clazz) {
        synchronized (FIELDS) {
            List<Field> fields = FIELDS.get(clazz);
            if (fields == null) {
                fields = new ArrayList<>();
                for (Class<?> c = clazz; c != null && c != RealmObject.class && c != Object.class; c = c.getSuperclass()) {
                    for (Field field : c.getDeclaredFields()) {
                        int modifiers = field.getModifiers();
                        if (Modifier.isStatic(modifiers) || Modifier.isTransient(modifiers) || field.isSynthetic()
                                || field.getName().contains("$") || field.isAnnotationPresent(Ignore.class)) {
                            continue;
                        }
                        field.setAccessible(true);
                        fields.add(field);
                    }
                }
                FIELDS.put(clazz, fields);
            }
            return fields;
        }
    }

    static Field field(Class<?> clazz, String name) {
        for (Field field : fields(clazz)) {
            if (field.getName().equals(name)) {
                return field;
            }
        }
        return null;
    }

    static Field primaryKeyField(Class<?> clazz) {
        for (Field field : fields(clazz)) {
            if (field.isAnnotationPresent(PrimaryKey.class)) {
                return field;
            }
        }
        return null;
    }

    static Object read(Field field, Object object) {
        try {
            return field.get(object);
        } catch (IllegalAccessException e) {
            throw new RealmException("Cannot read field " + field.getName(), e);
        }
    }

    private static void write(Field field, Object object, Object value) {
        try {
            field.set(object, value);
        } catch (IllegalAccessException e) {
            throw new RealmException("Cannot write field " + field.getName(), e);
        }
    }

    private static RealmModel newInstance(Class<?> clazz) {
        try {
            Constructor<?> constructor = clazz.getDeclaredConstructor();
            constructor.setAccessible(true);
            return (RealmModel) constructor.newInstance();
        } catch (ReflectiveOperationException e) {
            throw new RealmException("Could not create an instance of " + clazz.getName()
                    + ": a model class needs a constructor with no arguments.", e);
        }
    }

    private static Object copyPlain(Object value) {
        if (value instanceof Date) {
            return new Date(((Date) value).getTime());
        }
        if (value instanceof byte[]) {
            return ((byte[]) value).clone();
        }
        return value;
    }

    /** Equality as Realm compares stored values: numbers by value, whatever their boxed type. */
    static boolean sameValue(Object a, Object b) {
        if (a == null || b == null) {
            return a == b;
        }
        if (a instanceof Number && b instanceof Number) {
            if (a instanceof Double || a instanceof Float || b instanceof Double || b instanceof Float) {
                return ((Number) a).doubleValue() == ((Number) b).doubleValue();
            }
            return ((Number) a).longValue() == ((Number) b).longValue();
        }
        return a.equals(b);
    }

    private List<RealmModel> table(Class<?> clazz) {
        List<RealmModel> table = tables.get(clazz);
        if (table == null) {
            table = new ArrayList<>();
            tables.put(clazz, table);
        }
        return table;
    }
}
