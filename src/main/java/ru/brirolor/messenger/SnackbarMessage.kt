/*
 * Snackbar request holding its text resource and a duration, Default unless given.
 */
package ru.brirolor.messenger

class SnackbarMessage internal constructor(
    val resource: MessageResource,
    val duration: MessageDuration = MessageDuration.Default,
) : IMessage
