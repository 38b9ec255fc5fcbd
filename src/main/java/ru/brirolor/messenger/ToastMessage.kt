package ru.brirolor.messenger

/**
 * Internal constructor, as for SnackbarMessage.
 */
class ToastMessage internal constructor(
    val resource: MessageResource,
    val duration: MessageDuration = MessageDuration.Default,
) : IMessage
