package ru.brirolor.auditor.extensions

import java.util.Date

/**
 * The calendar day printed follows the formatter's time zone, the default one when it was created.
 */
fun Date.format(): String {
    return DateFormat.D_MMMM_YYYY.formatter.format(this)
}
