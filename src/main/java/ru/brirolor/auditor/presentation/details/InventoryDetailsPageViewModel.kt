package ru.brirolor.auditor.presentation.details

import me.tatarka.bindingcollectionadapter2.collections.DiffObservableList

/**
 * Страница в Pager ревизии.
 */
data class InventoryDetailsPageViewModel(
    val id: Int,
    val objects: DiffObservableList<InventoryObjectItemViewModel>
)
