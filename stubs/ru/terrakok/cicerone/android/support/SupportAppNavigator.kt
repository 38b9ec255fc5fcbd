// Stand-in for the Cicerone navigation library (ru.terrakok.cicerone 5 API), written for this app's calls.
package ru.terrakok.cicerone.android.support

import android.content.Intent
import androidx.fragment.app.FragmentActivity
import androidx.fragment.app.FragmentManager
import ru.terrakok.cicerone.Navigator
import ru.terrakok.cicerone.Screen
import ru.terrakok.cicerone.commands.Back
import ru.terrakok.cicerone.commands.BackTo
import ru.terrakok.cicerone.commands.Command
import ru.terrakok.cicerone.commands.Forward
import ru.terrakok.cicerone.commands.Replace

/**
 * Applies commands with fragment transactions in the container; screens that give an intent start
 * an activity instead.
 */
open class SupportAppNavigator(
    private val activity: FragmentActivity,
    private val containerId: Int
) : Navigator {

    private val fragmentManager: FragmentManager = activity.supportFragmentManager
    private val localStack = mutableListOf<String>()

    override fun applyCommands(commands: Array<out Command>) {
        fragmentManager.executePendingTransactions()
        localStack.clear()
        for (i in 0 until fragmentManager.backStackEntryCount) {
            localStack.add(fragmentManager.getBackStackEntryAt(i).name ?: "")
        }
        // Each command is applied directly, without the per-command catch that passes a failure to
        // an errorOnApplyCommand hook in Cicerone; that hook rethrows by default, so the failure
        // still propagates.
        commands.forEach(::applyCommand)
    }

    open fun applyCommand(command: Command) {
        when (command) {
            is Forward -> forward(command.screen as SupportAppScreen, true)
            is Replace -> forward(command.screen as SupportAppScreen, false)
            is Back -> back()
            is BackTo -> backTo(command.screen)
        }
    }

    private fun forward(screen: SupportAppScreen, addToStack: Boolean) {
        val intent = screen.getActivityIntent(activity)
        if (intent != null) {
            if (intent.resolveActivity(activity.packageManager) != null) {
                // The activity starts without any options bundle, while Cicerone asks its
                // createStartActivityOptions hook for one.
                activity.startActivity(intent)
                if (!addToStack) activity.finish()
            } else {
                unexistingActivity(screen, intent)
            }
            return
        }
        val fragment = screen.getFragment()
        if (fragment == null) {
            errorWhileCreatingScreen(screen)
            return
        }
        val replacesTop = !addToStack && localStack.isNotEmpty()
        if (replacesTop) {
            fragmentManager.popBackStack()
            localStack.removeAt(localStack.lastIndex)
        }
        // Unlike Cicerone's navigator, this stub calls no setupFragmentTransaction hook before the
        // replace, so a subclass cannot add animations or shared elements here.
        val transaction = fragmentManager.beginTransaction().replace(containerId, fragment)
        if (addToStack || replacesTop) {
            transaction.addToBackStack(screen.screenKey)
            localStack.add(screen.screenKey)
        }
        transaction.commit()
    }

    private fun back() {
        if (localStack.isNotEmpty()) {
            fragmentManager.popBackStack()
            localStack.removeAt(localStack.lastIndex)
        } else {
            activity.finish()
        }
    }

    private fun backTo(screen: Screen?) {
        val index = screen?.let { localStack.indexOf(it.screenKey) } ?: -1
        if (index < 0) {
            fragmentManager.popBackStack(null, FragmentManager.POP_BACK_STACK_INCLUSIVE)
            localStack.clear()
        } else {
            fragmentManager.popBackStack(localStack[index], 0)
            while (localStack.lastIndex > index) localStack.removeAt(localStack.lastIndex)
        }
    }

    protected open fun unexistingActivity(screen: SupportAppScreen, activityIntent: Intent) {}

    protected open fun errorWhileCreatingScreen(screen: SupportAppScreen) {
        throw RuntimeException("Can't create a screen: $screen")
    }
}
