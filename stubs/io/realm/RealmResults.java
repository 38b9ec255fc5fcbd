// Stand-in for the Realm library, written for this app's calls: a list of stored objects.
package io.realm;

import java.util.AbstractList;
import java.util.ArrayList;
import java.util.List;

public class RealmResults<E> extends AbstractList<E> {

    private final Realm realm;
    private final List<E> objects;

    RealmResults(Realm realm, List<E> objects) {
        this.realm = realm;
        this.objects = new ArrayList<>(objects);
    }

    @Override
    public E get(int index) {
        return objects.get(index);
    }

    @Override
    public int size() {
        return objects.size();
    }

    /** Removes these objects from the store; must run inside a transaction. */
    public boolean deleteAllFromRealm() {
        realm.checkOpen();
        realm.store().checkInTransaction();
        if (objects.isEmpty()) return false;
        realm.store().delete(objects);
        objects.clear();
        return true;
    }
}
