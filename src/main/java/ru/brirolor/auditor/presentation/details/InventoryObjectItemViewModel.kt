package ru.brirolor.auditor.presentation.details

/**
 * Просмотр единицы ревизии.
 *
 * @property id ИД.
 * @property title Информационное поле.
 * @property isIndexed Проиндексирован ли объект.
 * @property serialNumber Серийный номер.
 */
data class InventoryObjectItemViewModel(
    val id: String,
    val title: String,
    private val isIndexed: Boolean,
    val serialNumber: String
)
