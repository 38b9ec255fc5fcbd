/*
 * Turns Cicerone navigation commands into fragment transactions in the activity's container view.
 * Before each command is passed to the library, back, back-to, forward and replace commands are
 * logged. When the target activity cannot be resolved or a screen fails to be created, a long
 * snackbar is shown over the activity's content view.
 */
package ru.brirolor.auditor.presentation.main

import android.content.Intent
import android.view.View
import androidx.fragment.app.FragmentActivity
import com.google.android.material.snackbar.Snackbar
import ru.brirolor.auditor.R
import ru.terrakok.cicerone.android.support.SupportAppNavigator
import ru.terrakok.cicerone.android.support.SupportAppScreen
import ru.terrakok.cicerone.commands.Back
import ru.terrakok.cicerone.commands.BackTo
import ru.terrakok.cicerone.commands.Command
import ru.terrakok.cicerone.commands.Forward
import ru.terrakok.cicerone.commands.Replace
import timber.log.Timber

class MainNavigator(private val activity: FragmentActivity) : SupportAppNavigator(activity, R.id.container) {

    override fun applyCommand(command: Command) {
        // Other command types are not logged, and a null screen adds no target suffix to the
        // message.
        when (command) {
            is Back -> Timber.d("Navigate back")
            is BackTo -> Timber.d("Navigate back%s", command.screen?.let { " to `${it}`" } ?: "")
            is Forward -> Timber.d("Navigate forward%s", command.screen?.let { " to `${it}`" } ?: "")
            is Replace -> Timber.d("Navigate replace%s", command.screen?.let { " to `${it}`" } ?: "")
        }
        // Logging first keeps the entry even if applying the command fails.
        super.applyCommand(command)
    }

    override fun unexistingActivity(screen: SupportAppScreen, activityIntent: Intent) {
        showScreenAbsenceSnackbar()
    }

    override fun errorWhileCreatingScreen(screen: SupportAppScreen) {
        showScreenAbsenceSnackbar()
    }

    private fun showScreenAbsenceSnackbar() {
        // If the content view is missing, the snackbar is skipped.
        activity.findViewById<View>(android.R.id.content)?.let {
            Snackbar.make(it, R.string.app_screen_absence, Snackbar.LENGTH_LONG).show()
        }
    }
}
