/*
 * Enum of the two export strategies; no behaviour is attached to either constant here.
 */
package ru.brirolor.auditor.entity

enum class InventoryExportStrategy {
    ExportIndexed,
    ExportAll
}
