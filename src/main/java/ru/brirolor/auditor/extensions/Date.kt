package ru.brirolor.auditor.extensions

import java.util.Date

/**
 * The calendar day printed follows the formatter's time zone, the default one when it was created.
 * The one formatter is not thread-safe, so its callers take turns.
 */
fun Date.format(): String {
    return synchronized(DateFormat.D_MMMM_YYYY.formatter) { DateFormat.D_MMMM_YYYY.formatter.format(this) }
}
