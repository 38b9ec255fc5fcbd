/*
 * Immutable row data for one inventory in the list, compared by value.
 */
package ru.brirolor.auditor.presentation.list

data class InventoryItemViewModel(
    val id: String,
    val date: String,
    val title: String,
    val totalCount: Int,
    val loadedCount: Int
)
