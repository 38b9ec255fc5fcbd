// Stand-in for the Cicerone navigation library (ru.terrakok.cicerone 5 API), written for this app's calls.
package ru.terrakok.cicerone.android.support

import android.content.Context
import android.content.Intent
import androidx.fragment.app.Fragment
import ru.terrakok.cicerone.Screen

/**
 * A screen shown either as a fragment or as an activity started with the given intent.
 */
abstract class SupportAppScreen : Screen() {
    open fun getFragment(): Fragment? = null

    open fun getActivityIntent(context: Context): Intent? = null
}
