/*
 * Robolectric tests of the details screen's export menu action. Each test stores an inventory of
 * two objects, opens it, exports it and reads the XML report that the app writes into a temporary
 * Downloads folder. The tests check the strategy dialog for an unfinished inventory, the viewer
 * intent for a finished one, and the failure dialog when writes fail.
 */
package ru.brirolor.auditor

import android.content.DialogInterface
import android.content.Intent
import android.content.ComponentName
import android.content.IntentFilter
import android.os.Environment
import androidx.appcompat.app.AlertDialog
import androidx.core.content.FileProvider
import java.io.File
import java.nio.file.Files
import java.nio.file.Paths
import javax.xml.parsers.DocumentBuilderFactory
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Rule
import org.junit.Test
import org.junit.rules.TemporaryFolder
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowDialog
import org.robolectric.shadows.ShadowEnvironment
import org.w3c.dom.Element
import ru.brirolor.auditor.extensions.format
import ru.brirolor.auditor.interactor.InventoryInteractor
import ru.brirolor.auditor.interactor.InventoryObjectInteractor
import ru.brirolor.auditor.presentation.main.MainActivity
import toothpick.ktp.KTP

@RunWith(RobolectricTestRunner::class)
class ExportTest {

    /**
     * TemporaryFolder gives each test a fresh root, deleted afterwards, so downloads never carry a
     * report from an earlier test and reportRows can expect exactly one file.
     */
    @get:Rule
    val folder = TemporaryFolder()

    private lateinit var downloads: File

    @Before
    fun setUp() {
        // Storage laid out as on a device: public folders, Downloads among them, on the external root.
        val storage = folder.newFolder("sdcard").toPath()
        ShadowEnvironment.setExternalStorageDirectory(storage)
        // The public directory is the same root, so the Downloads type resolves to a subfolder of
        // it.
        ShadowEnvironment.setExternalStoragePublicDirectory(storage)
        downloads = Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_DOWNLOADS).apply { mkdirs() }
        // FileProvider keeps the roots it saw first in a static cache, which outlives a test here.
        FileProvider::class.java.getDeclaredField("sCache").apply { isAccessible = true }
            .let { (it.get(null) as MutableMap<*, *>).clear() }
    }

    /**
     * Closing releases the activity and resets the Toothpick scopes, so the next test builds its
     * app graph anew.
     */
    @After
    fun tearDown() = AppRobot.close()

    private fun openDetails(): MainActivity = AppRobot.openDetails(folder.root, "Sklad 7", AppRobot.TABLE, AppRobot.CHAIR)

    private fun reportRows(): List<Element> {
        // single() fails the test when the export wrote no file or more than one.
        val report = downloads.listFiles()!!.single()
        // Non-word runs, the date's dots and a hash's minus sign among them, become "_".
        assertTrue(report.name, report.name.matches(Regex("Sklad_7_\\d{1,2}_\\d{2}_\\d{4}_+\\d+\\.xml")))
        val rows = DocumentBuilderFactory.newInstance().newDocumentBuilder().parse(report)
            .getElementsByTagName("AcMat")
        // Rows keep the document order of the AcMat elements, which the assertions rely on.
        return (0 until rows.length).map { rows.item(it) as Element }
    }

    @Test
    fun unfinishedInventoryAsksThenExportsAllObjects() {
        val activity = openDetails()

        // With no object found yet the export asks first; pressing the positive button then leads
        // to a report holding both objects, each with Quant 0.
        shadowOf(activity).clickMenuItem(R.id.action_export)
        AppRobot.waitFor("the strategy dialog") { (ShadowDialog.getLatestDialog() as? AlertDialog)?.isShowing == true }
        (ShadowDialog.getLatestDialog() as AlertDialog).getButton(DialogInterface.BUTTON_POSITIVE).performClick()

        // No app here takes the report, so the navigator says so.
        AppRobot.waitFor("the snackbar") {
            AppRobot.hasText(activity.window.decorView, activity.getString(R.string.app_screen_absence))
        }
        val rows = reportRows()
        assertEquals(listOf("4006381333931", "4006381333948"), rows.map { it.getAttribute("ShCode") })
        val table = rows[0]
        // Attribute values are copied from the TABLE string, with Quant 0 for an object not found
        // and an empty Status.
        assertEquals(listOf("Стол", "SN-1", "101", "Иванов", "Петров", "0", ""),
            listOf("Name", "SerNum", "Place", "MOL", "User", "Quant", "Status").map { table.getAttribute(it) })
    }

    @Test
    fun finishedInventoryExportsFoundObjectsAndOpensTheReport() {
        val activity = openDetails()
        // Both objects found, through the interactor the scan screen uses.
        val inventoryId = AppRobot.onlyInventoryId()
        val objects = KTP.openScope("app").getInstance(InventoryObjectInteractor::class.java)
        // Indexing each object marks it as found, so the inventory counts as finished and the
        // export skips the dialog.
        objects.getInventoryObjects(inventoryId).blockingGet().forEach { objects.indexInventoryObject(it.id).blockingAwait() }
        // A fake viewer that accepts ACTION_VIEW of text/xml content URIs, so the started intent
        // resolves to an activity instead of the absence message.
        val viewer = ComponentName("org.example.viewer", "org.example.viewer.Viewer")
        shadowOf(activity.packageManager).apply {
            addActivityIfNotPresent(viewer)
            addIntentFilterForActivity(viewer, IntentFilter(Intent.ACTION_VIEW, "text/xml").apply {
                addCategory(Intent.CATEGORY_DEFAULT)
                addDataScheme("content")
            })
        }

        shadowOf(activity).clickMenuItem(R.id.action_export)

        var opened: Intent? = null
        AppRobot.waitFor("the viewer") {
            // Started activities are drained until the first view intent, skipping any others the
            // app may have started.
            opened = generateSequence { shadowOf(activity).nextStartedActivity }.firstOrNull { it.action == Intent.ACTION_VIEW }
            opened != null
        }
        assertEquals("text/xml", opened!!.type)
        // Quant 1 marks each found object.
        assertEquals(listOf("1", "1"), reportRows().map { it.getAttribute("Quant") })
    }

    @Test
    fun fullStorageShowsTheFailureInsteadOfTheReport() {
        val activity = openDetails()
        val inventory = KTP.openScope("app").getInstance(InventoryInteractor::class.java)
            .getInventory(AppRobot.onlyInventoryId()).blockingGet()
        // Built as the app names its report, so the link sits at exactly the path the export
        // writes to; the replace mirrors the name check in reportRows.
        val name = "${inventory.title}_${inventory.date.format()}_${inventory.id.hashCode()}".replace(Regex("\\W+"), "_")
        // The report's file lies on a full device: every write to it fails.
        Files.createSymbolicLink(File(downloads, "$name.xml").toPath(), Paths.get("/dev/full"))

        shadowOf(activity).clickMenuItem(R.id.action_export)
        AppRobot.waitFor("the strategy dialog") { (ShadowDialog.getLatestDialog() as? AlertDialog)?.isShowing == true }
        (ShadowDialog.getLatestDialog() as AlertDialog).getButton(DialogInterface.BUTTON_POSITIVE).performClick()

        // The failed write must end in the failure dialog, found by its text.
        AppRobot.waitFor("the failure dialog") {
            val dialog = ShadowDialog.getLatestDialog() as? AlertDialog
            dialog?.isShowing == true && AppRobot.hasText(dialog.window!!.decorView, activity.getString(R.string.dialog_inventory_export_failed_text))
        }
    }
}
