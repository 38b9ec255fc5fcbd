/*
 * showSnackbar wraps text as a default-duration SnackbarMessage and passes it to the dispatcher.
 */
package ru.brirolor.messenger

open class Messenger internal constructor(
    private val dispatcher: MessageDispatcher,
) {

    fun showSnackbar(text: String) {
        val message = SnackbarMessage(MessageResource.Text(text))
        dispatcher.dispatch(message)
    }
}
