/*
 * Length choice that MessageReceiver maps to Toast or Snackbar constants.
 */
package ru.brirolor.messenger

enum class MessageDuration {
    Default,
    Short,
    Long,
}
