/*
 * Routes messages to one attached receiver. While no receiver is attached, it buffers messages and
 * replays them in order when one attaches.
 */
package ru.brirolor.messenger

internal class MessageDispatcher {

    private val messageBuffer = mutableListOf<IMessage>()
    private var receiver: IMessageReceiver? = null

    fun dispatch(message: IMessage) {
        when (val r = receiver) {
            null -> messageBuffer.add(message)
            else -> r.onMessageReceived(message)
        }
    }

    fun attachReceiver(receiver: IMessageReceiver) {
        if (messageBuffer.any()) {
            messageBuffer.forEach { message -> receiver.onMessageReceived(message) }
            messageBuffer.clear()
        }
        // The receiver is stored after the replay, so buffered messages arrive before any new
        // ones.
        this.receiver = receiver
    }

    fun detachReceiver() {
        receiver = null
    }
}
