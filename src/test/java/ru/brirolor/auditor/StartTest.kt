package ru.brirolor.auditor

import android.Manifest
import android.content.pm.ActivityInfo
import android.view.View
import android.widget.TextView
import androidx.appcompat.widget.Toolbar
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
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
        val activity = AppRobot.launch(allowStorage = false)

        println("Screen of ${activity.javaClass.simpleName} / ${AppRobot.currentFragment(activity)?.javaClass?.simpleName}:")
        AppRobot.describe(activity.window.decorView).forEach { println("  $it") }
        assertTrue(AppRobot.currentFragment(activity) is InventoryListFragment)
        val toolbar = AppRobot.view<Toolbar>(activity, R.id.toolbar)
        assertEquals(activity.getString(R.string.app_name), toolbar.title)
        assertEquals(View.VISIBLE, AppRobot.view<TextView>(activity, R.id.tvNoInventories).visibility)
        // The export writes to Downloads: the first start asks for storage.
        assertEquals(
            listOf(Manifest.permission.WRITE_EXTERNAL_STORAGE),
            shadowOf(activity).lastRequestedPermission.requestedPermissions.toList()
        )
        // Back from the list leaves the app: the launcher activity keeps no history.
        val launcher = activity.packageManager.getLaunchIntentForPackage(activity.packageName)!!.component!!
        assertTrue(activity.packageManager.getActivityInfo(launcher, 0).flags and ActivityInfo.FLAG_NO_HISTORY != 0)
    }
}
