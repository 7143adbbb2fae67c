// Stand-in for Realm Java's io.realm.RealmQuery (realm-android-library): conditions and sort
// order over the stored objects of one class, answered by the in-memory store. A field name may
// be a path through linked objects ("region.id"); through a list it matches when any element does.
package io.realm;

import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.Date;
import java.util.List;

public class RealmQuery<E extends RealmModel> {
    private final Realm realm;
    private final Class<E> clazz;
    private final List<Condition> conditions = new ArrayList<>();
    private final List<Order> orders = new ArrayList<>();

    RealmQuery(Realm realm, Class<E> clazz) {
        this.realm = realm;
        this.clazz = clazz;
    }

    RealmQuery(RealmQuery<E> other) {
        this(other.realm, other.clazz);
        conditions.addAll(other.conditions);
        orders.addAll(other.orders);
    }

    public RealmQuery<E> equalTo(String fieldName, String value) {
        return addEqualTo(fieldName, value);
    }

    public RealmQuery<E> equalTo(String fieldName, Integer value) {
        return addEqualTo(fieldName, value);
    }

    public RealmQuery<E> equalTo(String fieldName, Long value) {
        return addEqualTo(fieldName, value);
    }

    public RealmQuery<E> equalTo(String fieldName, Short value) {
        return addEqualTo(fieldName, value);
    }

    public RealmQuery<E> equalTo(String fieldName, Byte value) {
        return addEqualTo(fieldName, value);
    }

    public RealmQuery<E> equalTo(String fieldName, Double value) {
        return addEqualTo(fieldName, value);
    }

    public RealmQuery<E> equalTo(String fieldName, Float value) {
        return addEqualTo(fieldName, value);
    }

    public RealmQuery<E> equalTo(String fieldName, Boolean value) {
        return addEqualTo(fieldName, value);
    }

    public RealmQuery<E> equalTo(String fieldName, Date value) {
        return addEqualTo(fieldName, value);
    }

    /** Conditions are joined with AND already; this only reads as it does in Realm. */
    public RealmQuery<E> and() {
        realm.checkIfValid();
        return this;
    }

    public RealmQuery<E> sort(String fieldName) {
        return sort(fieldName, Sort.ASCENDING);
    }

    /** A later sort takes precedence; earlier ones order what it finds equal. */
    public RealmQuery<E> sort(String fieldName, Sort sortOrder) {
        realm.checkIfValid();
        orders.add(new Order(path(fieldName), sortOrder));
        return this;
    }

    public RealmResults<E> findAll() {
        realm.checkIfValid();
        return new RealmResults<>(realm, new RealmQuery<>(this));
    }

    /** The store answers at once, so the results come back already loaded. */
    public RealmResults<E> findAllAsync() {
        return findAll();
    }

    public E findFirst() {
        realm.checkIfValid();
        List<E> found = evaluate();
        return found.isEmpty() ? null : found.get(0);
    }

    Class<E> getClazz() {
        return clazz;
    }

    Realm getRealm() {
        return realm;
    }

    /** The stored objects that meet every condition, in sort order. */
    @SuppressWarnings("unchecked")
    List<E> evaluate() {
        List<E> found = new ArrayList<>();
        for (RealmModel row : realm.store.rows(clazz)) {
            boolean matches = true;
            for (Condition condition : conditions) {
                if (!condition.matches(row)) {
                    matches = false;
                    break;
                }
            }
            if (matches) {
                found.add((E) row);
            }
        }
        for (Order order : orders) {
            Collections.sort(found, order);
        }
        return found;
    }

    private RealmQuery<E> addEqualTo(String fieldName, Object value) {
        realm.checkIfValid();
        // Only the field's presence is checked here, so a value of another type simply matches
        // nothing, while Realm throws IllegalArgumentException on a type mismatch.
        conditions.add(new Condition(path(fieldName), value));
        return this;
    }

    /** The field names of the path, checked against the model classes. */
    private String[] path(String fieldName) {
        String[] names = fieldName.split("\\.");
        Class<?> type = clazz;
        for (int i = 0; i < names.length; i++) {
            Field field = type == null ? null : InMemoryStore.field(type, names[i]);
            if (field == null) {
                throw new IllegalArgumentException("Invalid query: field '" + names[i] + "' not found in class '"
                        + (type == null ? clazz.getSimpleName() : type.getSimpleName()) + "'.");
            }
            type = linkedType(field);
        }
        return names;
    }

    private static Class<?> linkedType(Field field) {
        if (RealmModel.class.isAssignableFrom(field.getType())) {
            return field.getType();
        }
        if (RealmList.class.isAssignableFrom(field.getType())
                && field.getGenericType() instanceof java.lang.reflect.ParameterizedType) {
            java.lang.reflect.Type element = ((java.lang.reflect.ParameterizedType) field.getGenericType()).getActualTypeArguments()[0];
            if (element instanceof java.lang.reflect.WildcardType) {
                element = ((java.lang.reflect.WildcardType) element).getUpperBounds()[0];
            }
            if (element instanceof Class && RealmModel.class.isAssignableFrom((Class<?>) element)) {
                return (Class<?>) element;
            }
        }
        return null;
    }

    /** The values at the end of the path; a list on the way gives one value per element. */
    static List<Object> values(Object object, String[] path) {
        List<Object> current = new ArrayList<>();
        current.add(object);
        for (String name : path) {
            List<Object> next = new ArrayList<>();
            for (Object holder : current) {
                if (holder == null) {
                    continue;
                }
                Object value = InMemoryStore.read(InMemoryStore.field(holder.getClass(), name), holder);
                if (value instanceof RealmList) {
                    next.addAll((RealmList<?>) value);
                } else {
                    next.add(value);
                }
            }
            current = next;
        }
        return current;
    }

    private static final class Condition {
        final String[] path;
        final Object value;

        Condition(String[] path, Object value) {
            this.path = path;
            this.value = value;
        }

        boolean matches(Object row) {
            for (Object found : values(row, path)) {
                if (InMemoryStore.sameValue(found, value)) {
                    return true;
                }
            }
            return false;
        }
    }

    private static final class Order implements Comparator<Object> {
        final String[] path;
        final Sort sort;

        Order(String[] path, Sort sort) {
            this.path = path;
            this.sort = sort;
        }

        @Override
        @SuppressWarnings({"unchecked", "rawtypes"})
        public int compare(Object a, Object b) {
            List<Object> left = values(a, path);
            List<Object> right = values(b, path);
            Object x = left.isEmpty() ? null : left.get(0);
            Object y = right.isEmpty() ? null : right.get(0);
            int result;
            if (x == null || y == null) {
                // Nulls come first in ascending order.
                result = x == y ? 0 : (x == null ? -1 : 1);
            } else if (x instanceof Number && y instanceof Number) {
                result = Double.compare(((Number) x).doubleValue(), ((Number) y).doubleValue());
            } else if (x instanceof Comparable) {
                result = ((Comparable) x).compareTo(y);
            } else {
                result = 0;
            }
            return sort == Sort.ASCENDING ? result : -result;
        }
    }
}
