// Stand-in for the Realm library, written for this app's calls: equality conditions joined by AND.
package io.realm;

import java.lang.reflect.Field;
import java.util.AbstractMap.SimpleEntry;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.Objects;

public class RealmQuery<E> {

    private final Realm realm;
    private final Class<E> clazz;
    private final List<Map.Entry<Field, Object>> conditions = new ArrayList<>();

    RealmQuery(Realm realm, Class<E> clazz) {
        this.realm = realm;
        this.clazz = clazz;
    }

    public RealmQuery<E> equalTo(String fieldName, String value) {
        return addCondition(fieldName, value);
    }

    public RealmQuery<E> equalTo(String fieldName, Boolean value) {
        return addCondition(fieldName, value);
    }

    /**
     * The field's type is not checked against the value, so a mismatch matches nothing instead of
     * throwing as Realm does.
     */
    private RealmQuery<E> addCondition(String fieldName, Object value) {
        Field field = RealmStore.field(clazz, fieldName);
        if (field == null) {
            throw new IllegalArgumentException("Invalid query: field '" + fieldName + "' not found in class '" + clazz.getSimpleName() + "'.");
        }
        conditions.add(new SimpleEntry<>(field, value));
        return this;
    }

    public RealmResults<E> findAll() {
        realm.checkOpen();
        RealmStore store = realm.store();
        store.lock.lock();
        try {
            List<E> matches = new ArrayList<>();
            for (Object candidate : store.objectsOf(clazz)) {
                if (matches(candidate)) matches.add(clazz.cast(candidate));
            }
            // These results are a fixed snapshot, unlike Realm's live, auto-updating results.
            return new RealmResults<>(realm, matches);
        } finally {
            store.lock.unlock();
        }
    }

    public E findFirst() {
        RealmResults<E> results = findAll();
        return results.isEmpty() ? null : results.get(0);
    }

    private boolean matches(Object candidate) {
        for (Map.Entry<Field, Object> condition : conditions) {
            if (!Objects.equals(RealmStore.get(condition.getKey(), candidate), condition.getValue())) return false;
        }
        return true;
    }
}
