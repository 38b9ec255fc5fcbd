/*
 * Runs one-shot queries and writes against the default Realm. Each call opens an instance,
 * refreshes it, runs its block and closes it through use. Reads return copies made with
 * copyFromRealm, so results stay usable after the instance closes. Writes go through
 * runTransaction.
 */
package ru.brirolor.realm

import io.realm.Realm
import io.realm.RealmModel
import io.realm.RealmObject
import io.realm.RealmQuery
import kotlin.reflect.KClass

open class RealmDatabase {

    /**
     * The query lambda adds conditions to the RealmQuery before findAll.
     */
    fun <T : RealmModel> find(kClass: KClass<T>, query: (RealmQuery<T>) -> Unit): List<T> {
        return runDefault { realm ->
            realm.where(kClass.java)
                .apply(query)
                .findAll()
                .let(realm::copyFromRealm)
        }
    }

    fun <T : RealmModel> findFirst(kClass: KClass<T>, query: (RealmQuery<T>) -> Unit): T? {
        // A first match that is no longer valid is skipped, so null is returned.
        return runDefault { realm ->
            realm.where(kClass.java)
                .apply(query)
                .findFirst()
                ?.takeIf(RealmObject::isValid)
                ?.let(realm::copyFromRealm)
        }
    }

    fun <T : RealmModel> findAll(kClass: KClass<T>): List<T> {
        return runDefault { realm -> realm.copyFromRealm(realm.where(kClass.java).findAll()) }
    }

    fun <T : RealmModel> write(item: T) {
        runTransaction { realm -> realm.copyToRealmOrUpdate(item) }
    }

    fun <T : RealmModel> writeAll(collection: Collection<T>) {
        // An empty collection returns early, opening no Realm.
        if (!collection.any()) return

        runTransaction { realm -> realm.copyToRealmOrUpdate(collection) }
    }

    fun <T : RealmModel> delete(kClass: KClass<T>, query: (RealmQuery<T>) -> Unit) {
        runTransaction { realm ->
            realm.where(kClass.java).apply(query)
                .findAll()
                .deleteAllFromRealm()
        }
    }

    /**
     * Refreshes first so the block sees the latest committed data. The instance is closed after
     * the block, even if the block throws.
     */
    protected fun <R> runDefault(block: (Realm) -> R): R {
        return Realm.getDefaultInstance()
            .apply(Realm::refresh)
            .use(block)
    }

    /**
     * Inside an existing transaction, the block runs directly rather than opening another
     * transaction. Otherwise executeTransaction wraps it.
     */
    protected fun runTransaction(block: (Realm) -> Unit) {
        runDefault { realm ->
            when (realm.isInTransaction) {
                true -> block(realm)
                else -> realm.executeTransaction(block)
            }
        }
    }
}
