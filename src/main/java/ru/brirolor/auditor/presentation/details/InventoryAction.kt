package ru.brirolor.auditor.presentation.details

/**
 * Действие c ревизией.
 */
enum class InventoryAction {
    /**
     * Удаление.
     */
    Delete
}
