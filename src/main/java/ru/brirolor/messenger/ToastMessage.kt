package ru.brirolor.messenger

/**
 * Reading duration or resource before they are assigned throws.
 */
class ToastMessage internal constructor() : IMessage {
    lateinit var duration: MessageDuration
        private set
    lateinit var resource: MessageResource
        private set
}
