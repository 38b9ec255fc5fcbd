/*
 * Raised by processFile when the path names no existing file.
 */
package ru.brirolor.auditor.interactor.exceptions

class InventoryFileNotFoundException(val filePath: String): Exception()
