/*
 * Raised when a required AcMat attribute is missing or empty.
 */
package ru.brirolor.auditor.interactor.exceptions

class InventoryAttributeMissingException(val attrName: String, val allAttrs: String) : Exception("Tag attribute `$attrName` is empty or missing. All attributes: {$allAttrs}")
