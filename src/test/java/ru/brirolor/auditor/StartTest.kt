package ru.brirolor.auditor

import android.view.View
import android.widget.TextView
import androidx.appcompat.widget.Toolbar
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import ru.brirolor.auditor.presentation.list.InventoryListFragment

/**
 * Starts the app from its launcher activity and prints what the first screen shows; the README's
 * start command runs it alone.
 */
@RunWith(RobolectricTestRunner::class)
class StartTest {

    @After
    fun tearDown() = AppRobot.close()

    @Test
    fun launcherOpensTheEmptyInventoryList() {
        val activity = AppRobot.launch()

        println("Screen of ${activity.javaClass.simpleName} / ${AppRobot.currentFragment(activity)?.javaClass?.simpleName}:")
        AppRobot.describe(activity.window.decorView).forEach { println("  $it") }
        assertTrue(AppRobot.currentFragment(activity) is InventoryListFragment)
        val toolbar = AppRobot.view<Toolbar>(activity, R.id.toolbar)
        assertEquals(activity.getString(R.string.app_name), toolbar.title)
        assertEquals(View.VISIBLE, AppRobot.view<TextView>(activity, R.id.tvNoInventories).visibility)
    }
}
