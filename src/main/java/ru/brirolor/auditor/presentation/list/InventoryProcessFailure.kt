/*
 * Pairs an inventory id with the text shown in its failure dialog.
 */
package ru.brirolor.auditor.presentation.list

data class InventoryProcessFailure(
    val inventoryId: String,
    val errorMessage: String
)
