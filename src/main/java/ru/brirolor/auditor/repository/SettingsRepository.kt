/*
 * Sound setting as a property stored in preferences under one key, on when never set.
 */
package ru.brirolor.auditor.repository

import ru.brirolor.preferences.Preferences

class SettingsRepository(private val preferences: Preferences) {
    var soundOn: Boolean
        get() = preferences.getBoolean("user_sound_on", true)
        set(value) {
            preferences.putBoolean("user_sound_on", value)
        }
}
