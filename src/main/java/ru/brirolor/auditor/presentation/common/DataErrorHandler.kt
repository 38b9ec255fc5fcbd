package ru.brirolor.auditor.presentation.common

import android.content.res.Resources
import androidx.annotation.StringRes
import ru.brirolor.auditor.R
import timber.log.Timber

/**
 * Осуществляет обработку типовых ошибок при взаимодействии с сущностями.
 */
class DataErrorHandler(private val resources: Resources) {
    /**
     * Обработать ошибку при создании объекта ревизии.
     *
     * @param throwable Ошибка.
     * @param display Отображение сообщения [message].
     */
    fun handleAddObject(throwable: Throwable, display: ((message: String) -> Unit)?) {
        handleErrorInternal(throwable, display, R.string.inventory_scan_item_add_error)
    }

    /**
     * Обработать ошибку при удалении ревизии.
     *
     * @param throwable Ошибка.
     * @param display Отображение сообщения [message].
     */
    fun handleInventoryDeletion(throwable: Throwable, display: ((message: String) -> Unit)?) {
        handleErrorInternal(throwable, display, R.string.inventory_deletion_failed)
    }

    private fun handleErrorInternal(
        e: Throwable,
        display: ((message: String) -> Unit)?,
        @StringRes messageId: Int
    ) {
        // The same resolved text is used for both the log and the display.
        val message = resources.getString(messageId)
        Timber.e(e, message)

        // The error is always logged. Display is optional, and a failure inside it is logged at
        // debug level, not rethrown, so handling an error never throws.
        if (display != null) {
            try { display(message) }
            catch (e: Throwable) { Timber.d(e, "Display error message failed") }
        }
    }
}
