/*
 * Raised when a parsed document contains no AcMat element.
 */
package ru.brirolor.auditor.interactor.exceptions

class InventoryTagMissingException(val tagName: String): Exception("There is no nodes with tag `$tagName`")
