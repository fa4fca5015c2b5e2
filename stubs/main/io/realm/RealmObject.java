/*
 * Stand-in for Realm's RealmObject (io.realm): a stored object knows the table that holds it.
 */
package io.realm;

import java.util.Map;

public abstract class RealmObject {

    private transient Map<Object, RealmObject> mTable;
    private transient Object mKey;

    void attach(Map<Object, RealmObject> table, Object key) {
        mTable = table;
        mKey = key;
    }

    void detach() {
        mTable = null;
        mKey = null;
    }

    public void deleteFromRealm() {
        if (mTable == null) {
            throw new IllegalStateException("This object is not stored in a Realm.");
        }
        synchronized (mTable) {
            mTable.remove(mKey);
        }
        detach();
    }
}
