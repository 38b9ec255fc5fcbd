/*
 * Builds a Preferences store for the application, named by its package name plus the
 * "_preferences_v1" suffix.
 */
package ru.brirolor.auditor.di.provider

import android.app.Application
import javax.inject.Provider
import ru.brirolor.preferences.Preferences

class PreferencesProvider(private val application: Application) : Provider<Preferences> {

    override fun get(): Preferences {
        return Preferences(application, application.packageName + "_preferences_v1")
    }
}
