/*
 * Realm model for one inventory: its id, title, date, source file, and total and loaded object
 * counts.
 */
package ru.brirolor.auditor.entity

import io.realm.RealmModel
import java.util.Date

open class Inventory : RealmModel {

    var id: String = ""

    var date: Date = Date(0)
    var title: String = ""
    var sourceFile: String = ""
    var totalObjectsCount: Int = 0
    var loadedObjectsCount: Int = 0

    constructor()

}
