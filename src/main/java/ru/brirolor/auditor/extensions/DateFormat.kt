/*
 * One shared SimpleDateFormat, pattern d.MM.yyyy with Russian locale, that callers synchronize on.
 */
package ru.brirolor.auditor.extensions

import java.text.SimpleDateFormat
import java.util.Locale

enum class DateFormat(val formatter: SimpleDateFormat) {
    D_MMMM_YYYY(SimpleDateFormat("d.MM.yyyy", Locale("ru", "RU")))
}
