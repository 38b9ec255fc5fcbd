// Stand-in for the Cicerone navigation library (ru.terrakok.cicerone 5 API), written for this app's calls.
package ru.terrakok.cicerone

/**
 * A navigation target; its key names it in the back stack.
 */
abstract class Screen {
    open var screenKey: String = javaClass.name

    override fun toString(): String = screenKey
}
