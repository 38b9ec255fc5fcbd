// Stand-in for the Realm library, written for this app's calls: the in-memory store behind one
// RealmConfiguration. Objects are kept per class, keyed by their "id" field, and guarded by one
// lock. After each commit the field values (name -> value maps) are written to the store file
// with Java serialization; the file is read back when the configuration is built.
package io.realm;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.ObjectInputStream;
import java.io.ObjectOutputStream;
import java.lang.ref.WeakReference;
import java.lang.reflect.Field;
import java.lang.reflect.Modifier;
import java.nio.file.Files;
import java.nio.file.StandardCopyOption;
import java.util.ArrayList;
import java.util.Collection;
import java.util.Collections;
import java.util.Date;
import java.util.HashMap;
import java.util.IdentityHashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.locks.ReentrantLock;

final class RealmStore {

    private static final Map<Class<?>, List<Field>> FIELDS = new ConcurrentHashMap<>();
    /** Deleted managed objects, held weakly and compared by identity (entities override equals). */
    private static final List<WeakReference<Object>> DETACHED = new ArrayList<>();

    final File file;
    final ReentrantLock lock = new ReentrantLock();

    private Map<Class<?>, LinkedHashMap<Object, Object>> tables = new HashMap<>();
    private volatile Thread transactionThread;
    private Map<Class<?>, LinkedHashMap<Object, Object>> snapshotTables;
    private IdentityHashMap<Object, Map<String, Object>> snapshotValues;

    RealmStore(File file) {
        this.file = file;
        load();
    }

    // ---- transactions -------------------------------------------------------------------------

    boolean isInTransaction() {
        return transactionThread == Thread.currentThread();
    }

    void checkInTransaction() {
        if (!isInTransaction()) {
            throw new IllegalStateException("Cannot modify managed objects outside of a write transaction.");
        }
    }

    void begin() {
        if (isInTransaction()) throw new IllegalStateException("The Realm is already in a write transaction.");
        lock.lock();
        transactionThread = Thread.currentThread();
        snapshotTables = new HashMap<>();
        snapshotValues = new IdentityHashMap<>();
        for (Map.Entry<Class<?>, LinkedHashMap<Object, Object>> table : tables.entrySet()) {
            snapshotTables.put(table.getKey(), new LinkedHashMap<>(table.getValue()));
            for (Object object : table.getValue().values()) snapshotValues.put(object, values(object));
        }
    }

    void commit() {
        save();
        end();
    }

    /** Puts back the objects and values from the start of the transaction. */
    void rollback() {
        for (LinkedHashMap<Object, Object> table : tables.values()) {
            for (Object object : table.values()) {
                if (!snapshotValues.containsKey(object)) detach(object);
            }
        }
        for (Map.Entry<Object, Map<String, Object>> entry : snapshotValues.entrySet()) {
            setValues(entry.getKey(), entry.getValue());
        }
        synchronized (DETACHED) {
            DETACHED.removeIf(ref -> snapshotValues.containsKey(ref.get()));
        }
        tables = snapshotTables;
        end();
    }

    private void end() {
        transactionThread = null;
        snapshotTables = null;
        snapshotValues = null;
        lock.unlock();
    }

    // ---- objects (callers hold the lock) ------------------------------------------------------

    Collection<Object> objectsOf(Class<?> clazz) {
        LinkedHashMap<Object, Object> table = tables.get(clazz);
        return table == null ? Collections.emptyList() : table.values();
    }

    /** Stores a copy of the object, or updates the stored object with the same id in place. */
    <E> E insertOrUpdate(E object) {
        // The primary key is found by the field name "id" alone, while Realm uses the field
        // annotated with @PrimaryKey, whatever its name.
        Field idField = field(object.getClass(), "id");
        if (idField == null) {
            throw new IllegalArgumentException("A RealmObject with no @PrimaryKey cannot be updated: " + object.getClass());
        }
        Object id = get(idField, object);
        LinkedHashMap<Object, Object> table = tables.computeIfAbsent(object.getClass(), c -> new LinkedHashMap<>());
        @SuppressWarnings("unchecked")
        E stored = (E) table.get(id);
        if (stored == null) {
            // Field values are copied shallowly, so referenced model objects and lists are shared
            // as they are, while Realm copies the whole object graph into the store.
            stored = copy(object);
            table.put(id, stored);
        } else if (stored != object) {
            setValues(stored, values(object));
        }
        // The stored instance is a plain object, so setting its fields outside a transaction is
        // not rejected, unlike Realm, which throws.
        return stored;
    }

    void delete(Collection<?> objects) {
        for (Object object : objects) {
            LinkedHashMap<Object, Object> table = tables.get(object.getClass());
            if (table == null) continue;
            Object id = get(field(object.getClass(), "id"), object);
            if (table.get(id) == object) {
                table.remove(id);
                // A deleted object is only marked, and its fields stay readable, while Realm
                // throws on any access to a deleted object.
                detach(object);
            }
        }
    }

    // ---- detached (deleted) objects -----------------------------------------------------------

    private static void detach(Object object) {
        synchronized (DETACHED) {
            DETACHED.removeIf(ref -> ref.get() == null);
            DETACHED.add(new WeakReference<>(object));
        }
    }

    static boolean isDetached(Object object) {
        synchronized (DETACHED) {
            for (WeakReference<Object> ref : DETACHED) {
                if (ref.get() == object) return true;
            }
            return false;
        }
    }

    // ---- reflection ---------------------------------------------------------------------------

    /** Instance fields of the class and its superclasses, subclass first. */
    static List<Field> fields(Class<?> clazz) {
        return FIELDS.computeIfAbsent(clazz, c -> {
            List<Field> result = new ArrayList<>();
            for (Class<?> k = c; k != null && k != Object.class; k = k.getSuperclass()) {
                for (Field f : k.getDeclaredFields()) {
                    int mod = f.getModifiers();
                    if (Modifier.isStatic(mod) || Modifier.isTransient(mod) || f.isSynthetic()) continue;
                    f.setAccessible(true);
                    result.add(f);
                }
            }
            return result;
        });
    }

    static Field field(Class<?> clazz, String name) {
        for (Field f : fields(clazz)) {
            if (f.getName().equals(name)) return f;
        }
        return null;
    }

    static Object get(Field field, Object object) {
        try {
            return field.get(object);
        } catch (IllegalAccessException e) {
            throw new IllegalStateException(e);
        }
    }

    /** Field values by name; Dates are copied. */
    static Map<String, Object> values(Object object) {
        Map<String, Object> values = new LinkedHashMap<>();
        for (Field f : fields(object.getClass())) {
            values.putIfAbsent(f.getName(), copyValue(get(f, object)));
        }
        return values;
    }

    /** Sets the named fields; names the class lacks, or values of the wrong type, are skipped. */
    static void setValues(Object object, Map<String, Object> values) {
        for (Map.Entry<String, Object> entry : values.entrySet()) {
            Field f = field(object.getClass(), entry.getKey());
            if (f == null) continue;
            try {
                f.set(object, copyValue(entry.getValue()));
            } catch (IllegalArgumentException | IllegalAccessException ignored) {
                // schema changed since the value was written
            }
        }
    }

    private static Object copyValue(Object value) {
        return value instanceof Date ? new Date(((Date) value).getTime()) : value;
    }

    static <E> E newInstance(Class<E> clazz) {
        try {
            java.lang.reflect.Constructor<E> constructor = clazz.getDeclaredConstructor();
            constructor.setAccessible(true);
            return constructor.newInstance();
        } catch (ReflectiveOperationException e) {
            throw new IllegalStateException("Cannot create " + clazz.getName() + " with a no-arg constructor", e);
        }
    }

    /** A new, unattached instance with the same field values. */
    @SuppressWarnings("unchecked")
    static <E> E copy(E object) {
        E copy = newInstance((Class<E>) object.getClass());
        setValues(copy, values(object));
        return copy;
    }

    // ---- file ---------------------------------------------------------------------------------

    private void save() {
        Map<String, List<Map<String, Object>>> data = new LinkedHashMap<>();
        for (Map.Entry<Class<?>, LinkedHashMap<Object, Object>> table : tables.entrySet()) {
            List<Map<String, Object>> rows = new ArrayList<>();
            for (Object object : table.getValue().values()) rows.add(values(object));
            data.put(table.getKey().getName(), rows);
        }
        File tmp = new File(file.getPath() + ".tmp");
        try {
            File dir = file.getParentFile();
            if (dir != null) dir.mkdirs();
            // The file holds Java-serialized field maps, not Realm's file format, so Realm itself
            // cannot open it.
            try (ObjectOutputStream out = new ObjectOutputStream(new FileOutputStream(tmp))) {
                out.writeObject(data);
            }
            Files.move(tmp.toPath(), file.toPath(), StandardCopyOption.REPLACE_EXISTING);
        } catch (IOException e) {
            throw new IllegalStateException("Could not write " + file, e);
        }
    }

    @SuppressWarnings("unchecked")
    private void load() {
        if (!file.isFile()) return;
        Map<String, List<Map<String, Object>>> data;
        try (ObjectInputStream in = new ObjectInputStream(new FileInputStream(file))) {
            data = (Map<String, List<Map<String, Object>>>) in.readObject();
        } catch (IOException | ClassNotFoundException e) {
            throw new IllegalStateException("Could not read " + file, e);
        }
        for (Map.Entry<String, List<Map<String, Object>>> entry : data.entrySet()) {
            Class<?> clazz;
            try {
                clazz = Class.forName(entry.getKey(), false, RealmStore.class.getClassLoader());
            } catch (ClassNotFoundException e) {
                // Classes and fields missing from the current schema are dropped without any
                // migration, while Realm throws RealmMigrationNeededException when the schema
                // changes.
                continue; // class no longer in the schema
            }
            Field idField = field(clazz, "id");
            if (idField == null) continue;
            LinkedHashMap<Object, Object> table = new LinkedHashMap<>();
            for (Map<String, Object> row : entry.getValue()) {
                Object object = newInstance(clazz);
                setValues(object, row);
                table.put(get(idField, object), object);
            }
            tables.put(clazz, table);
        }
    }
}
