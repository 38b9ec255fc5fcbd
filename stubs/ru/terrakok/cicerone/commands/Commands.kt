// Stand-in for the Cicerone navigation library (ru.terrakok.cicerone 5 API), written for this app's calls.
package ru.terrakok.cicerone.commands

import ru.terrakok.cicerone.Screen

interface Command

/** Opens the screen on top of the current one. */
class Forward(val screen: Screen) : Command

/** Puts the screen in place of the current one. */
class Replace(val screen: Screen) : Command

/** Goes back one screen, or closes the activity at the root. */
class Back : Command

/** Goes back to the screen, or to the root when it is null. */
class BackTo(val screen: Screen?) : Command
