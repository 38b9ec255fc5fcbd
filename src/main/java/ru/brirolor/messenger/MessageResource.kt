/*
 * Message text resolved against a Context; Text ignores the context and returns its string.
 */
package ru.brirolor.messenger

import android.content.Context

sealed class MessageResource {
    abstract fun format(context: Context): String

    class Text(private val text: String) : MessageResource() {
        override fun format(context: Context): String {
            return text
        }
    }
}
