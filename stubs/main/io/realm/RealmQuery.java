/*
 * Stand-in for Realm's RealmQuery (io.realm): filters the stored objects of one class by field values.
 */
package io.realm;

import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;

public class RealmQuery<E extends RealmObject> {

    private final Map<Object, RealmObject> mTable;
    private final List<String> mFields = new ArrayList<>();
    private final List<String> mValues = new ArrayList<>();

    RealmQuery(Map<Object, RealmObject> table) {
        mTable = table;
    }

    public RealmQuery<E> equalTo(String fieldName, String value) {
        mFields.add(fieldName);
        mValues.add(value);
        return this;
    }

    public E findFirst() {
        RealmResults<E> results = findAll();
        return results.isEmpty() ? null : results.get(0);
    }

    @SuppressWarnings("unchecked")
    public RealmResults<E> findAll() {
        // This is a snapshot taken now, unlike Realm's live results, which follow later changes.
        List<E> found = new ArrayList<>();
        synchronized (mTable) {
            for (RealmObject object : mTable.values()) {
                if (matches(object)) {
                    found.add((E) object);
                }
            }
        }
        return new RealmResults<>(found);
    }

    private boolean matches(RealmObject object) {
        for (int i = 0; i < mFields.size(); i++) {
            Object value = read(field(object.getClass(), mFields.get(i)), object);
            if (value == null ? mValues.get(i) != null : !value.equals(mValues.get(i))) {
                return false;
            }
        }
        return true;
    }

    private static Field field(Class<?> type, String name) {
        for (Class<?> t = type; t != RealmObject.class; t = t.getSuperclass()) {
            try {
                return t.getDeclaredField(name);
            } catch (NoSuchFieldException e) {
                // looked up in the superclass next
            }
        }
        // This throws only while an object is matched, so an empty table hides a bad name; Realm
        // rejects the name already in equalTo.
        throw new IllegalArgumentException("Invalid field name: '" + name + "' in " + type);
    }

    static Object read(Field field, Object object) {
        try {
            field.setAccessible(true);
            return field.get(object);
        } catch (IllegalAccessException e) {
            throw new IllegalStateException(e);
        }
    }
}
