package ru.brirolor.auditor.analytics

import android.util.Log
import com.crashlytics.android.Crashlytics
import timber.log.Timber

/**
 * Logging in crashlytics for release builds.
 */
class ReleaseTree : Timber.Tree() {

    override fun log(priority: Int, tag: String?, message: String, t: Throwable?) {
        when (priority) {
            // Verbose, debug and info logs only go to the crash log
            Log.VERBOSE, Log.DEBUG, Log.INFO -> {
                Crashlytics.log(message)
            } else -> {
                // Warning and above also set keys, overwritten by each later call.
                Crashlytics.setInt("priority", priority)
                Crashlytics.setString("tag", tag)
                Crashlytics.setString("message", message)
                // With no throwable, a new Exception is built from the message, so its stack trace
                // points here.
                Crashlytics.logException(t ?: Exception(message))
            }
        }
    }
}
