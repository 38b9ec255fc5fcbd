/*
 * Carries one imported chunk of objects plus the total object count for the whole source.
 */
package ru.brirolor.auditor.interactor

import ru.brirolor.auditor.entity.InventoryObject

data class InventoryProcessingBatch(val items: List<InventoryObject>, val totalCount: Int)
