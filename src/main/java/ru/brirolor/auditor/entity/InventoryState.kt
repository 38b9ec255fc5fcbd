/*
 * Enum of two states an inventory can be in; no behaviour here.
 */
package ru.brirolor.auditor.entity

enum class InventoryState {
    InProgress,
    Completed
}
