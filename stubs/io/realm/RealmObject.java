// Stand-in for the Realm library, written for this app's calls: only the static isValid check.
package io.realm;

public abstract class RealmObject implements RealmModel {

    /** False for an object deleted from the store; true for stored and for unmanaged objects. */
    public static <E extends RealmModel> boolean isValid(E object) {
        return object != null && !RealmStore.isDetached(object);
    }
}
