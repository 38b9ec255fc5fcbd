/*
 * Boolean storage over SharedPreferences, built from an instance or opened by file name and mode.
 */
package ru.brirolor.preferences

import android.content.Context
import android.content.SharedPreferences

open class Preferences(private val sharedPreferences: SharedPreferences) : IPreferences {

    constructor(context: Context, fileName: String, fileMode: Int = Context.MODE_PRIVATE) : this(
        context.getSharedPreferences(fileName, fileMode)
    )

    open fun putBoolean(key: String, value: Boolean) {
        // apply() updates memory at once and writes to disk in the background.
        sharedPreferences.edit().putBoolean(key, value).apply()
    }

    open fun getBoolean(key: String, defaultValue: Boolean): Boolean {
        return sharedPreferences.getBoolean(key, defaultValue)
    }
}
