/*
 * Realm model for one inventory item, tied to an inventory only by the inventoryId string.
 * Equality is by value over all nine fields, and hashCode and toString read the same set.
 */
package ru.brirolor.auditor.entity

import io.realm.RealmModel

open class InventoryObject : RealmModel {

    var id: String
    var title: String
    var user: String
    var place: String
    var barcode: String
    var supervisor: String
    var inventoryId: String
    var serialNumber: String
    var isIndexed: Boolean = false

    /**
     * The String properties have no initializers, so this constructor must set every one; each
     * starts empty and isIndexed starts false.
     */
    constructor() {
        id = ""
        title = ""
        user = ""
        place = ""
        barcode = ""
        supervisor = ""
        inventoryId = ""
        serialNumber = ""
    }

    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        // Needs the exact same runtime class, so a subclass never equals a base instance and
        // equals stays symmetric.
        if (javaClass != other?.javaClass) return false

        other as InventoryObject

        if (id != other.id) return false
        if (title != other.title) return false
        if (user != other.user) return false
        if (place != other.place) return false
        if (barcode != other.barcode) return false
        if (supervisor != other.supervisor) return false
        if (inventoryId != other.inventoryId) return false
        if (serialNumber != other.serialNumber) return false
        if (isIndexed != other.isIndexed) return false

        return true
    }

    /**
     * Mixes the same nine fields as equals, with factor 31, so equal objects hash alike; overflow
     * just wraps. Every field is mutable, so changing one while the object sits in a hash set or
     * map breaks lookups.
     */
    override fun hashCode(): Int {
        var result = id.hashCode()
        result = 31 * result + title.hashCode()
        result = 31 * result + user.hashCode()
        result = 31 * result + place.hashCode()
        result = 31 * result + barcode.hashCode()
        result = 31 * result + supervisor.hashCode()
        result = 31 * result + inventoryId.hashCode()
        result = 31 * result + serialNumber.hashCode()
        result = 31 * result + isIndexed.hashCode()
        return result
    }

    override fun toString(): String =
            "InventoryObject(id='$id', title='$title', user='$user', " +
                    "place='$place', barcode='$barcode', supervisor='$supervisor'," +
                    "inventoryId='$inventoryId', serialNumber='$serialNumber', isIndexed=$isIndexed)"
}
