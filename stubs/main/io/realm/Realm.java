/*
 * Stand-in for Realm (io.realm): its core is a native Android library that cannot load in the JVM,
 * and no served Realm has the API this app was written against. Objects live in memory, per
 * configuration name, for the life of the process; every Realm of one configuration shares them.
 */
package io.realm;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import java.lang.reflect.Field;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.Map;
import java.util.concurrent.locks.ReentrantLock;

public class Realm {

    private static final Object DEFAULT_MODULE = new Object();
    private static final Map<String, Store> STORES = new HashMap<>();
    private static boolean sInitialised;

    private final Store mStore;

    private Realm(Store store) {
        mStore = store;
    }

    public static synchronized void init(Context context) {
        sInitialised = true;
    }

    public static Object getDefaultModule() {
        return DEFAULT_MODULE;
    }

    public static synchronized Realm getInstance(RealmConfiguration configuration) {
        if (!sInitialised) {
            throw new IllegalStateException("Call Realm.init(Context) before getInstance.");
        }
        Store store = STORES.get(configuration.getRealmFileName());
        if (store == null) {
            store = new Store();
            STORES.put(configuration.getRealmFileName(), store);
        }
        return new Realm(store);
    }

    /** Transactions of one configuration run one at a time, as Realm's write lock makes them. */
    public void beginTransaction() {
        mStore.writeLock.lock();
    }

    public void commitTransaction() {
        mStore.writeLock.unlock();
    }

    /** Stores the object under its primary key, replacing one stored with the same key. */
    public <E extends RealmObject> E copyToRealmOrUpdate(E object) {
        // Stores this very object, unlike Realm, which returns a managed copy.
        Map<Object, RealmObject> table = mStore.table(object.getClass());
        synchronized (table) {
            Object key = primaryKey(object);
            RealmObject replaced = table.put(key, object);
            if (replaced != null && replaced != object) {
                replaced.detach();
            }
            object.attach(table, key);
        }
        return object;
    }

    public <E extends RealmObject> RealmQuery<E> where(Class<E> type) {
        return new RealmQuery<>(mStore.table(type));
    }

    /** Runs the transaction on a background thread, then calls back on this thread's looper. */
    public void executeTransactionAsync(final Transaction transaction, final Transaction.OnSuccess onSuccess,
                                        final Transaction.OnError onError) {
        final Handler callbackHandler = new Handler(Looper.myLooper());
        new Thread(() -> {
            Realm bgRealm = new Realm(mStore);
            Throwable failure = null;
            bgRealm.beginTransaction();
            try {
                transaction.execute(bgRealm);
            } catch (RuntimeException e) {
                failure = e;
            } finally {
                // Commits even after a failure, unlike Realm, which cancels the transaction.
                bgRealm.commitTransaction();
            }
            final Throwable error = failure;
            callbackHandler.post(() -> {
                if (error == null) {
                    if (onSuccess != null) {
                        onSuccess.onSuccess();
                    }
                } else if (onError != null) {
                    onError.onError(error);
                }
            });
        }, "realm-async-transaction").start();
    }

    /**
     * Does nothing here; Realm closes the instance.
     */
    public void close() {
    }

    private static Object primaryKey(RealmObject object) {
        for (Class<?> type = object.getClass(); type != RealmObject.class; type = type.getSuperclass()) {
            for (Field field : type.getDeclaredFields()) {
                if (field.isAnnotationPresent(io.realm.annotations.PrimaryKey.class)) {
                    return RealmQuery.read(field, object);
                }
            }
        }
        throw new IllegalArgumentException(object.getClass() + " has no @PrimaryKey field.");
    }

    private static class Store {
        final ReentrantLock writeLock = new ReentrantLock();
        private final Map<Class<?>, Map<Object, RealmObject>> mTables = new HashMap<>();

        synchronized Map<Object, RealmObject> table(Class<?> type) {
            Map<Object, RealmObject> table = mTables.get(type);
            if (table == null) {
                table = new LinkedHashMap<>();
                mTables.put(type, table);
            }
            return table;
        }
    }

    public interface Transaction {
        void execute(Realm realm);

        interface OnSuccess {
            void onSuccess();
        }

        interface OnError {
            void onError(Throwable error);
        }
    }
}
