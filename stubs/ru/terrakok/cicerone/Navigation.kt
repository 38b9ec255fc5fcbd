// Stand-in for the Cicerone navigation library (ru.terrakok.cicerone 5 API), written for this app's calls.
package ru.terrakok.cicerone

import ru.terrakok.cicerone.commands.Back
import ru.terrakok.cicerone.commands.BackTo
import ru.terrakok.cicerone.commands.Command
import ru.terrakok.cicerone.commands.Forward
import ru.terrakok.cicerone.commands.Replace

interface Navigator {
    fun applyCommands(commands: Array<out Command>)
}

interface NavigatorHolder {
    fun setNavigator(navigator: Navigator)
    fun removeNavigator()
}

/**
 * Hands commands to the navigator; while none is set they wait, and are applied in order once one is.
 */
class CommandBuffer : NavigatorHolder {
    private var navigator: Navigator? = null
    private val pendingCommands = mutableListOf<Array<out Command>>()

    override fun setNavigator(navigator: Navigator) {
        this.navigator = navigator
        pendingCommands.forEach(navigator::applyCommands)
        pendingCommands.clear()
    }

    override fun removeNavigator() {
        navigator = null
    }

    fun executeCommands(commands: Array<out Command>) {
        navigator?.applyCommands(commands) ?: pendingCommands.add(commands)
    }
}

class Router {
    internal val commandBuffer = CommandBuffer()

    fun navigateTo(screen: Screen) = executeCommands(Forward(screen))

    fun newRootScreen(screen: Screen) = executeCommands(BackTo(null), Replace(screen))

    fun exit() = executeCommands(Back())

    private fun executeCommands(vararg commands: Command) = commandBuffer.executeCommands(commands)
}

class Cicerone private constructor(val router: Router) {
    val navigatorHolder: NavigatorHolder get() = router.commandBuffer

    companion object {
        fun create(): Cicerone = Cicerone(Router())
    }
}
