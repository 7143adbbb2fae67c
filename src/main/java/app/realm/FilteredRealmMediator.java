/*
 * Wraps another n_2 and limits it to the classes found both in a given set and in the delegate's
 * g() result. Most per-class methods first pass the class to checkClassInSchema, which throws
 * IllegalArgumentException for any class outside that set, and then forward unchanged to the
 * delegate. e() filters the delegate's schema map in the same way. The allowed set is computed
 * once in the constructor and cannot be modified.
 */
package app.realm;

import io.realm.M_2;
import io.realm.Y_2;
import io.realm.internal.OsObjectSchemaInfo;
import io.realm.internal.OsSchemaInfo;
import io.realm.internal.Util;
import io.realm.internal.c_2;
import io.realm.internal.n_2;
import io.realm.internal.o_2;

import j$.util.DesugarCollections;

import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

public final class FilteredRealmMediator extends n_2 {
    public final n_2 delegate;
    public final Set<Class<? extends Y_2>> allowedClasses;

    /**
     * Given classes the delegate does not report are dropped. With a null delegate the set stays
     * empty, so every checked call throws. allowedClasses must not be null when delegate is
     * non-null.
     */
    public FilteredRealmMediator(
            n_2 delegate,
            HashSet allowedClasses
    ) {
        this.delegate = delegate;
        Set<Class<? extends Y_2>> allowedSet =
                new HashSet<Class<? extends Y_2>>();
        if (delegate != null) {
            Set<Class<? extends Y_2>> existingClasses = delegate.g();
            // We only allow classes that are both part of the schema and allowed.
            for (Class<? extends Y_2> clazz : (HashSet<Class<? extends Y_2>>) allowedClasses) {
                if (existingClasses.contains(clazz)) {
                    allowedSet.add(clazz);
                }
            }
        }
        this.allowedClasses = DesugarCollections.unmodifiableSet(allowedSet);
    }

    @Override
    public final Y_2 a(
            M_2 realm, Y_2 obj, boolean update, HashMap cache, Set flags
    ) {
        // The check uses the class that Util.a returns for the object's runtime class.
        checkClassInSchema(Util.a(obj.getClass()));
        Y_2 managedObject = delegate.a(realm, obj, update, cache,
                flags);
        return managedObject;
    }

    @Override
    public final c_2 b(
            Class<? extends Y_2> clazz, OsSchemaInfo osSchemaInfo
    ) {
        checkClassInSchema(clazz);
        c_2 columnInfo = delegate.b(clazz, osSchemaInfo);
        return columnInfo;
    }

    @Override
    public final Y_2 c(Y_2 realmObject, HashMap cache) {
        checkClassInSchema(Util.a(realmObject.getClass()));
        Y_2 model = delegate.c(realmObject, cache);
        return model;
    }

    /**
     * Name lookup skips the allowed-set check, so it can return a class that the other methods
     * reject.
     */
    @Override
    public final <T extends Y_2> Class<T> d(String className) {
        return delegate.d(className);
    }

    /**
     * Builds a new map on each call with only the entries whose key is allowed; the delegate's map
     * is left unchanged.
     */
    @Override
    public final HashMap e() {
        HashMap<Class<? extends Y_2>, OsObjectSchemaInfo> filteredInfoMap =
                new HashMap<Class<? extends Y_2>, OsObjectSchemaInfo>();
        HashMap<Class<? extends Y_2>, OsObjectSchemaInfo> objectSchemaInfoMap = delegate.e();
        for (Map.Entry<Class<? extends Y_2>, OsObjectSchemaInfo> entry : objectSchemaInfoMap.entrySet()) {
            if (allowedClasses.contains(entry.getKey())) {
                filteredInfoMap.put(entry.getKey(), entry.getValue());
            }
        }
        return filteredInfoMap;
    }

    @Override
    public final Set<Class<? extends Y_2>> g() {
        return allowedClasses;
    }

    @Override
    public final Y_2 m(
            Class clazz, io.realm.a_2 baseRealm, o_2 row, c_2 columnInfo,
            boolean rowShouldExist, List excludeFields
    ) {
        checkClassInSchema(clazz);
        Y_2 model = delegate.m(clazz, baseRealm, row, columnInfo, rowShouldExist, excludeFields);
        return model;
    }

    /**
     * The check uses clazz as passed in, while the delegate receives Util.a(clazz).
     */
    @Override
    public final String j(Class<? extends Y_2> clazz) {
        checkClassInSchema(clazz);
        n_2 mediator = this.delegate;
        return mediator.j(Util.a(clazz));
    }

    @Override
    public final boolean k(Class<? extends Y_2> clazz) {
        // Not filtered, so it answers for any class, allowed or not.
        boolean r = delegate.k(clazz);
        return r;
    }

    @Override
    public final <E extends Y_2> boolean l(Class<E> clazz) {
        Class<? extends Y_2> theClass = Util.a(clazz);
        checkClassInSchema(theClass);
        boolean hasPrimaryKey = delegate.l(clazz);
        return hasPrimaryKey;
    }

    @Override
    public final void o(
            M_2 realm, Y_2 obj, Y_2 newObject, HashMap cache,
            Set flags
    ) {
        // The check uses newObject's class, not obj's.
        Class<? extends Y_2> originalClass = Util.a(newObject.getClass());
        checkClassInSchema(originalClass);
        delegate.o(realm, obj, newObject, cache, flags);
    }

    @Override
    public final boolean n() {
        // A null delegate makes this return true.
        return (delegate == null) || delegate.n();
    }

    /**
     * With an allowed set of {A}, passing B throws "B is not part of the schema for this Realm".
     */
    public final void checkClassInSchema(Class<? extends Y_2> clazz) {
        if (!allowedClasses.contains(clazz)) {
            throw new IllegalArgumentException(clazz.getSimpleName() + " is not part of the schema for this Realm");
        }
    }
}
