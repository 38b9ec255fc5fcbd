/*
 * Marker type for anything passed through MessageDispatcher to a receiver.
 */
package ru.brirolor.messenger

interface IMessage
