// Stand-in for the Realm library, written for this app's calls: a Realm instance is a handle on
// the in-memory store of its configuration; committed transactions are saved to a file.
package io.realm;

import android.content.Context;

import java.io.Closeable;
import java.io.File;
import java.util.ArrayList;
import java.util.List;

public class Realm implements Closeable {

    public interface Transaction {
        void execute(Realm realm);
    }

    private static volatile File filesDir;
    private static volatile RealmConfiguration defaultConfiguration;

    private final RealmStore store;
    private volatile boolean closed;

    private Realm(RealmStore store) {
        this.store = store;
    }

    /**
     * Only the files directory is kept. Realm's init also sets a default configuration, but here
     * getDefaultInstance throws until setDefaultConfiguration is called.
     */
    public static void init(Context context) {
        if (context == null) throw new IllegalArgumentException("Non-null context required.");
        filesDir = context.getFilesDir();
    }

    static File filesDir() {
        File dir = filesDir;
        if (dir == null) throw new IllegalStateException("Call `Realm.init(Context)` before creating a RealmConfiguration");
        return dir;
    }

    public static void setDefaultConfiguration(RealmConfiguration configuration) {
        if (configuration == null) throw new IllegalArgumentException("A non-null RealmConfiguration must be provided");
        defaultConfiguration = configuration;
    }

    public static Realm getDefaultInstance() {
        RealmConfiguration configuration = defaultConfiguration;
        if (configuration == null) throw new IllegalStateException("Call `Realm.init(Context)` before calling this method.");
        // Each call makes a new instance, where Realm returns one reference-counted instance per
        // thread, and no instance here checks which thread uses it.
        return new Realm(configuration.store());
    }

    public boolean isInTransaction() {
        checkOpen();
        return store.isInTransaction();
    }

    /** All instances share one store, so there is nothing to catch up on. */
    public void refresh() {
        checkOpen();
    }

    /** Runs the transaction holding the store lock; commits and saves, or rolls back if it throws. */
    public void executeTransaction(Transaction transaction) {
        if (transaction == null) throw new IllegalArgumentException("Transaction should not be null");
        checkOpen();
        store.begin();
        try {
            transaction.execute(this);
            store.commit();
        } catch (RuntimeException | Error e) {
            store.rollback();
            throw e;
        }
    }

    public <E extends RealmModel> RealmQuery<E> where(Class<E> clazz) {
        checkOpen();
        return new RealmQuery<>(this, clazz);
    }

    public <E extends RealmModel> E copyFromRealm(E object) {
        checkOpen();
        // Unmanaged objects pass this check here, because isValid is true for them, while Realm
        // rejects anything that is not a valid managed object.
        if (!RealmObject.isValid(object)) throw new IllegalArgumentException("Only valid managed objects can be copied from Realm.");
        store.lock.lock();
        try {
            return RealmStore.copy(object);
        } finally {
            store.lock.unlock();
        }
    }

    public <E extends RealmModel> List<E> copyFromRealm(Iterable<E> objects) {
        List<E> copies = new ArrayList<>();
        for (E object : objects) copies.add(copyFromRealm(object));
        return copies;
    }

    public <E extends RealmModel> E copyToRealmOrUpdate(E object) {
        checkOpen();
        if (object == null) throw new IllegalArgumentException("Null objects cannot be copied into Realm.");
        store.checkInTransaction();
        return store.insertOrUpdate(object);
    }

    public <E extends RealmModel> List<E> copyToRealmOrUpdate(Iterable<E> objects) {
        List<E> managed = new ArrayList<>();
        for (E object : objects) managed.add(copyToRealmOrUpdate(object));
        return managed;
    }

    @Override
    public void close() {
        closed = true;
    }

    void checkOpen() {
        if (closed) throw new IllegalStateException("This Realm instance has already been closed, making it unusable.");
    }

    RealmStore store() {
        return store;
    }
}
