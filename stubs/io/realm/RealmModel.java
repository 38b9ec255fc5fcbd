// Stand-in for the Realm library, written for this app's calls: marker interface for stored classes.
package io.realm;

public interface RealmModel {
}
