/*
 * Concrete app database, with no members beyond those RealmDatabase provides.
 */
package ru.brirolor.auditor.repository

import ru.brirolor.realm.RealmDatabase

class Database : RealmDatabase()
