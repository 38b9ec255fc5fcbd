/*
 * Describes import progress as progress out of total. The isActive-only constructor defaults this
 * to 0 of 100.
 */
package ru.brirolor.auditor.interactor

data class InventoryProcessingState(var total: Int, var progress: Int, val isActive: Boolean) {
    constructor(isActive: Boolean) : this(100, 0, isActive)
    constructor(total: Int, progress: Int) : this(total, progress, true)
}
