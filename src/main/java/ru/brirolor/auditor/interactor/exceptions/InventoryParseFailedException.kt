/*
 * Wraps an unexpected failure while turning AcMat nodes into batches.
 */
package ru.brirolor.auditor.interactor.exceptions

class InventoryParseFailedException(innerException: Exception) : Exception(innerException)
