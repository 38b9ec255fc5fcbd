/*
 * Callback that MessageDispatcher hands each dispatched or buffered message to.
 */
package ru.brirolor.messenger

interface IMessageReceiver {
    fun onMessageReceived(message: IMessage)
}
