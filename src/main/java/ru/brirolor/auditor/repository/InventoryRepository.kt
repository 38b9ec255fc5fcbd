/*
 * Wraps database access for inventories and their objects in RxJava sources, each deferring its
 * work until subscription and running it through subscribeOnIo. Objects point to their inventory
 * by an inventoryId field, so listing and deleting filter on that field. Object lookups pass a
 * lambda that adds equalTo conditions to a RealmQuery, and two private helpers turn that lambda
 * into either a Single list or a Maybe first match.
 */
package ru.brirolor.auditor.repository

import io.reactivex.Completable
import io.reactivex.Maybe
import io.reactivex.Single
import io.realm.RealmQuery

import java.util.Date

import ru.brirolor.auditor.entity.Inventory
import ru.brirolor.auditor.entity.InventoryObject
import ru.brirolor.auditor.extensions.subscribeOnIo

class InventoryRepository(private val database: Database) {
    // Find all inventories
    fun getInventories(): Single<List<Inventory>> {
        return Single.fromCallable { database.findAll(Inventory::class) }
            .subscribeOnIo()
    }

    // Find inventory by id
    fun getInventory(id: String): Maybe<Inventory> {
        // Maybe.fromCallable completes empty when findFirst yields null, so an unknown id gives no
        // item rather than an error.
        return Maybe.fromCallable<Inventory> { database.findFirst(Inventory::class) { it.equalTo("id", id) } }
            .subscribeOnIo()
    }

    // Delete the inventory together with all of its objects
    fun deleteInventory(id: String): Completable {
        return Completable.fromAction {
            database.delete(Inventory::class) { it.equalTo("id", id) }
            // Objects are matched by inventoryId, so this removes every object of the deleted
            // inventory.
            database.delete(InventoryObject::class) { it.equalTo("inventoryId", id) }
        }.subscribeOnIo()
    }

    // Create new inventory
    fun createInventory(id: String, date: Date, title: String, sourceFile: String): Completable {
        return Completable.fromAction {
            val inventory = Inventory()
            inventory.id = id
            inventory.date = date
            inventory.title = title
            inventory.sourceFile = sourceFile

            database.write(inventory)
        }.subscribeOnIo()
    }

    // Get one element of inventory objects
    fun getInventoryObject(id: String): Maybe<InventoryObject> {
        return getInventoryObject { it.equalTo("id", id) }
    }

    // Get one element of inventory objects
    fun getInventoryObject(barcode: String, inventoryId: String): Maybe<InventoryObject> {
        return getInventoryObject {
            // Consecutive equalTo calls on a RealmQuery are joined with AND, so a barcode matches
            // only within the given inventory.
            it.equalTo("barcode", barcode)
            it.equalTo("inventoryId", inventoryId)
        }
    }

    fun getInventoryObjects(inventoryId: String): Single<List<InventoryObject>> {
        return getInventoryObjects { it.equalTo("inventoryId", inventoryId) }
    }

    fun getInventoryIndexedObjects(inventoryId: String): Single<List<InventoryObject>> {
        return getInventoryObjects {
            it.equalTo("inventoryId", inventoryId)
            // addInventoryObject sets isIndexed to true, so objects added through it are included
            // here.
            it.equalTo("isIndexed", true)
        }
    }

    // Add new Inventory Object in existed Inventory
    fun addInventoryObject(inventoryId: String, id: String, barcode: String): Single<InventoryObject> {
        return Single.fromCallable {

            val inventoryObject = InventoryObject()
            inventoryObject.id = id
            inventoryObject.barcode = barcode
            inventoryObject.inventoryId = inventoryId
            inventoryObject.isIndexed = true

            database.write(inventoryObject)
            inventoryObject
        }.subscribeOnIo()
    }

    /**
     * Each subscription reruns the query inside fromCallable, so results reflect the database at
     * subscribe time.
     */
    private fun getInventoryObjects(query: (RealmQuery<InventoryObject>) -> Unit): Single<List<InventoryObject>> {
        return Single.fromCallable { database.find(InventoryObject::class, query) }
            .subscribeOnIo()
    }

    private fun getInventoryObject(query: (RealmQuery<InventoryObject>) -> Unit): Maybe<InventoryObject> {
        return Maybe.fromCallable<InventoryObject> { database.findFirst(InventoryObject::class, query) }
            .subscribeOnIo()
    }
}
