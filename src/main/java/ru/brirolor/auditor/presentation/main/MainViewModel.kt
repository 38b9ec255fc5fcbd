/*
 * Exposes the main activity's two navigation actions through the shared Cicerone router.
 */
package ru.brirolor.auditor.presentation.main

import ru.brirolor.auditor.presentation.Screens
import ru.brirolor.auditor.presentation.base.BaseViewModel
import ru.terrakok.cicerone.Router

class MainViewModel(private val router: Router) : BaseViewModel() {

    fun navigateInventories() {
        // Clears the back stack so Inventories becomes the root.
        router.newRootScreen(Screens.Inventories)
    }

    fun navigateBack() {
        // Steps back one screen.
        router.exit()
    }
}
