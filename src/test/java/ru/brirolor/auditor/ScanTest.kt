/*
 * Runs the camera scan screen against a simulated camera. Each test opens an inventory holding
 * TABLE and CHAIR, starts scanning, and feeds synthetic preview frames with an EAN-13 code through
 * the shadow camera's preview callback. The camera is reached by reflection through the scan
 * fragment's lazily created scan manager. Results are read from the scan panel, snackbars and
 * dialogs, or by going back to the details screen and checking the tab counts. Camera permission
 * is granted on the application shadow before the screen opens unless a test wants it denied, and
 * tearDown closes AppRobot after every test.
 */
package ru.brirolor.auditor

import android.Manifest
import android.content.DialogInterface
import android.content.Intent
import android.content.pm.ActivityInfo
import android.content.pm.PackageManager
import android.content.pm.ResolveInfo
import android.hardware.Camera
import android.net.Uri
import android.media.MediaPlayer
import android.provider.Settings
import android.view.View
import android.widget.TextView
import androidx.appcompat.app.AlertDialog
import com.google.android.material.tabs.TabLayout
import com.google.zxing.BarcodeFormat
import com.google.zxing.oned.EAN13Writer
import java.util.concurrent.TimeUnit
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Rule
import org.junit.Test
import org.junit.rules.TemporaryFolder
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowDialog
import org.robolectric.shadows.ShadowMediaPlayer
import ru.brirolor.auditor.presentation.details.InventoryDetailsFragment
import ru.brirolor.auditor.presentation.main.MainActivity
import ru.brirolor.auditor.presentation.scan.InventoryScanFragment
import ru.brirolor.auditor.repository.SettingsRepository
import toothpick.ktp.KTP

@RunWith(RobolectricTestRunner::class)
class ScanTest {

    @get:Rule
    val folder = TemporaryFolder()

    @After
    fun tearDown() = AppRobot.close()

    /**
     * The grant has to come before the screen opens, because otherwise the screen asks for the
     * permission, which is what deniedCameraOffersTheAppSettings answers.
     */
    private fun openScan(grantCamera: Boolean = true): MainActivity {
        if (grantCamera) shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.CAMERA)
        val activity = AppRobot.openDetails(folder.root, "Склад", AppRobot.TABLE, AppRobot.CHAIR)
        AppRobot.view<View>(activity, R.id.fabStartInventory).performClick()
        AppRobot.waitFor("the scan screen") { AppRobot.currentFragment(activity) is InventoryScanFragment }
        // Runs pending work once the scan fragment is current, before any frame is fed.
        AppRobot.idle()
        return activity
    }

    /** The camera the scan screen opened, reached through its scanner. */
    private fun camera(activity: MainActivity): Camera {
        val fragment = AppRobot.currentFragment(activity)!!
        // A Kotlin by-lazy property keeps its Lazy in a field named after the property with a
        // $delegate suffix; reading value creates the scan manager if it does not exist yet.
        val delegate = fragment.javaClass.getDeclaredField("scanManager\$delegate").apply { isAccessible = true }
        val scanManager = (delegate.get(fragment) as Lazy<*>).value!!
        // Takes the first public method whose name starts with getCamera and calls it with no
        // arguments.
        val getter = scanManager.javaClass.methods.first { it.name.startsWith("getCamera") }
        return getter.invoke(scanManager) as Camera
    }

    /** A 640x480 NV21 preview frame showing the EAN-13 barcode. */
    private fun frame(code: String): ByteArray {
        // Requested at 480 by 200 pixels and placed at x 80 and y 140, the code ends at x 560 and
        // y 340, inside the 640 by 480 frame.
        val matrix = EAN13Writer().encode(code, BarcodeFormat.EAN_13, 480, 200)
        // NV21 holds width*height luma bytes plus half as many interleaved chroma bytes: 307200 +
        // 153600 = 460800. Luma 255 is white and chroma 128 is neutral, so the background is plain
        // white.
        val data = ByteArray(640 * 480 * 3 / 2) { if (it < 640 * 480) 255.toByte() else 128.toByte() }
        for (y in 0 until matrix.height) for (x in 0 until matrix.width) {
            // Each dark pixel of the code becomes luma 0, at the row-major index (140 + y) * 640 +
            // 80 + x.
            if (matrix.get(x, y)) data[(140 + y) * 640 + 80 + x] = 0
        }
        return data
    }

    private fun scan(activity: MainActivity, code: String) {
        // Delivers the frame to the preview callback the scanner registered, as if the camera had
        // produced it.
        shadowOf(camera(activity)).invokePreviewCallback(frame(code))
        AppRobot.idle()
    }

    private fun detailsTabs(activity: MainActivity): TabLayout {
        // Back from scanning leads to the details screen, whose tab titles hold the counts.
        activity.onBackPressed()
        AppRobot.waitFor("the details screen") { AppRobot.currentFragment(activity) is InventoryDetailsFragment }
        return AppRobot.view(activity, R.id.tabLayout)
    }

    @Test
    fun scannedObjectIsShownBeepsAndIsApprovedAsFound() {
        val players = mutableListOf<MediaPlayer>()
        // Records every MediaPlayer the app creates, so the beep can be checked.
        ShadowMediaPlayer.setCreateListener { player, _ -> players.add(player) }
        val activity = openScan()

        scan(activity, "4006381333931")

        AppRobot.waitFor("the panel") { AppRobot.view<TextView>(activity, R.id.tvScannedItemTitle).text == "Стол" }
        assertEquals("SN-1", AppRobot.view<TextView>(activity, R.id.tvScannedItemCode).text.toString())
        assertEquals(View.VISIBLE, AppRobot.view<View>(activity, R.id.llScannedItem).visibility)
        // Exactly one player was created, and it is playing after the scan.
        assertTrue(players.single().isPlaying)

        AppRobot.view<View>(activity, R.id.fabApproveObject).performClick()
        AppRobot.waitFor("the panel to close") { AppRobot.view<View>(activity, R.id.llScannedItem).visibility == View.GONE }

        val tabs = detailsTabs(activity)
        // One of the two objects has moved from remaining to processed.
        AppRobot.waitFor("the moved object") { tabs.getTabAt(1)?.text == "Обработано 1" }
        assertEquals("Осталось 1", tabs.getTabAt(0)!!.text)
    }

    @Test
    fun deniedObjectIsClearedAndFoundOneGivesSnackbar() {
        val activity = openScan()
        scan(activity, "4006381333931")
        AppRobot.waitFor("the panel") { AppRobot.view<View>(activity, R.id.llScannedItem).visibility == View.VISIBLE }

        AppRobot.view<View>(activity, R.id.fabDenyObject).performClick()
        AppRobot.idle()
        assertEquals(View.GONE, AppRobot.view<View>(activity, R.id.llScannedItem).visibility)

        // Detections are dropped for two seconds after each outcome.
        shadowOf(activity.mainLooper).idleFor(2, TimeUnit.SECONDS)
        scan(activity, "4006381333948")
        AppRobot.waitFor("the chair") { AppRobot.view<TextView>(activity, R.id.tvScannedItemTitle).text == "Стул" }
        AppRobot.view<View>(activity, R.id.fabApproveObject).performClick()
        AppRobot.waitFor("the panel to close") { AppRobot.view<View>(activity, R.id.llScannedItem).visibility == View.GONE }
        // Waits out the pause again so the repeated scan is not dropped.
        shadowOf(activity.mainLooper).idleFor(2, TimeUnit.SECONDS)

        // Same code as the chair just approved, so it is already found and a snackbar appears
        // instead of the panel.
        scan(activity, "4006381333948")

        AppRobot.waitFor("the snackbar") {
            AppRobot.hasText(activity.window.decorView, "Объект с кодом 4006381333948 уже отсканирован")
        }
        assertEquals(View.GONE, AppRobot.view<View>(activity, R.id.llScannedItem).visibility)
    }

    @Test
    fun unknownBarcodeCanBeSavedAsFoundObject() {
        val activity = openScan()

        // A code that matches no object in the inventory opens the save dialog.
        scan(activity, "9780201379624")

        AppRobot.waitFor("the save dialog") {
            (ShadowDialog.getLatestDialog() as? AlertDialog)?.isShowing == true
        }
        (ShadowDialog.getLatestDialog() as AlertDialog).getButton(DialogInterface.BUTTON_POSITIVE).performClick()
        AppRobot.waitFor("the snackbar") {
            AppRobot.hasText(activity.window.decorView, "Объект с кодом `9780201379624` успешно сохранен")
        }

        val tabs = detailsTabs(activity)
        AppRobot.waitFor("the new object") { tabs.getTabAt(1)?.text == "Обработано 1" }
        tabs.getTabAt(1)!!.select()
        // A saved object gets a title built from its code, and a dash where the serial would be.
        AppRobot.waitFor("its row") { AppRobot.hasText(activity.window.decorView, "Без имени (9780201379624)") }
        assertTrue(AppRobot.hasText(activity.window.decorView, "—"))
    }

    @Test
    fun soundMenuTogglesTheKeptSetting() {
        val activity = openScan()
        val settings = KTP.openScope("app").getInstance(SettingsRepository::class.java)
        assertTrue(settings.soundOn)

        // Sound starts on, and a single tap on the menu item turns it off in the stored setting.
        shadowOf(activity).clickMenuItem(R.id.inventory_scan_menu__sound)

        assertFalse(settings.soundOn)
    }

    @Test
    fun deniedCameraOffersTheAppSettings() {
        val activity = openScan(grantCamera = false)
        // The intent the app is expected to start: its own details page in the system settings,
        // addressed by a package: URI.
        val settingsIntent = Intent(Settings.ACTION_APPLICATION_DETAILS_SETTINGS, Uri.parse("package:ru.brirolor.auditor"))
        // Gives the package manager a match for the intent, so a lookup for a handler finds one.
        shadowOf(activity.packageManager).addResolveInfoForIntent(settingsIntent, ResolveInfo().apply {
            activityInfo = ActivityInfo().apply { packageName = "com.android.settings"; name = "Settings" }
        })
        val request = shadowOf(activity).lastRequestedPermission
        assertEquals(listOf(Manifest.permission.CAMERA), request.requestedPermissions.toList())

        // Answers the camera request as denied, as the system would after the user refused.
        activity.onRequestPermissionsResult(request.requestCode, request.requestedPermissions,
            intArrayOf(PackageManager.PERMISSION_DENIED))
        AppRobot.waitFor("the dialog") {
            val dialog = ShadowDialog.getLatestDialog() as? AlertDialog
            dialog?.isShowing == true && AppRobot.hasText(dialog.window!!.decorView, activity.getString(R.string.dialog_camera_permission_denied_title))
        }
        (ShadowDialog.getLatestDialog() as AlertDialog).getButton(DialogInterface.BUTTON_POSITIVE).performClick()
        AppRobot.idle()

        // The permission request itself was recorded as a started activity too.
        val started = generateSequence { shadowOf(activity).nextStartedActivity }.toList()
        // nextStartedActivity returns null once every intent has been drained, which ends the
        // sequence. filterEquals matches the settings intent by action, data and component and
        // ignores extras.
        assertTrue(started.any { it.filterEquals(settingsIntent) })
    }
}
