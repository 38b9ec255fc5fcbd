/*
 * Returns a new Date holding the current moment each time currentDate is read.
 */
package ru.brirolor.auditor.interactor

import java.util.Date

class DateTimeProvider {
    val currentDate: Date
        get() = Date()
}
