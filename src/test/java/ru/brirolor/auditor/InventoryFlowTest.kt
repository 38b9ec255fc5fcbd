/*
 * Drives the inventory list and details screens end to end under Robolectric, acting only through
 * views, menus, dialogs and activity results. Each test starts the app through AppRobot, steps its
 * main looper with AppRobot.idle, and uses AppRobot.waitFor for results that appear later.
 * tearDown closes the robot after every test so no app state carries into the next one. The two
 * helpers open the creation dialog and answer its file picker with a file from the per-test
 * temporary folder, the path every creation test takes. Some tests also reach the DI scope named
 * app for the message dispatcher and the object interactor.
 */
package ru.brirolor.auditor

import android.app.Activity
import android.app.ProgressDialog
import android.content.DialogInterface
import android.content.Intent
import android.net.Uri
import android.widget.TextView
import android.widget.Toast
import androidx.appcompat.app.AlertDialog
import androidx.recyclerview.widget.RecyclerView
import androidx.viewpager.widget.ViewPager
import com.google.android.material.tabs.TabLayout
import java.io.File
import java.text.SimpleDateFormat
import java.util.Date
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Rule
import org.junit.After
import org.junit.Test
import org.junit.rules.TemporaryFolder
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowDialog
import org.robolectric.shadows.ShadowToast
import toothpick.ktp.KTP
import ru.brirolor.auditor.interactor.InventoryObjectInteractor
import ru.brirolor.auditor.presentation.list.InventoryListFragment
import ru.brirolor.auditor.presentation.main.MainActivity
import ru.brirolor.messenger.MessageDispatcher
import ru.brirolor.messenger.MessageDuration
import ru.brirolor.messenger.MessageResource
import ru.brirolor.messenger.ToastMessage

@RunWith(RobolectricTestRunner::class)
class InventoryFlowTest {

    @After
    fun tearDown() = AppRobot.close()

    @get:Rule
    val folder = TemporaryFolder()

    /**
     * The list of inventories on the main screen; its adapter's item count is how these tests
     * count inventories.
     */
    private fun rows(activity: MainActivity) = AppRobot.view<RecyclerView>(activity, R.id.rvInventories)

    /**
     * Taps the add button and runs the looper so the dialog is shown before ShadowDialog hands it
     * back as the latest one.
     */
    private fun openCreationDialog(activity: MainActivity): AlertDialog {
        AppRobot.view<android.view.View>(activity, R.id.fabAddInventory).performClick()
        AppRobot.idle()
        return ShadowDialog.getLatestDialog() as AlertDialog
    }

    private fun pickFile(activity: MainActivity, dialog: AlertDialog, file: File) {
        dialog.findViewById<android.view.View>(R.id.btnPickFile)!!.performClick()
        var picker: Intent? = null
        AppRobot.waitFor("the file picker") {
            picker = shadowOf(activity).nextStartedActivityForResult?.intent
            picker != null
        }
        assertEquals(Intent.ACTION_GET_CONTENT, picker!!.action)
        // receiveResult pairs the reply with the recorded request, so the result callback gets
        // this data.
        shadowOf(activity).receiveResult(picker, Activity.RESULT_OK, Intent().setData(Uri.fromFile(file)))
        AppRobot.idle()
    }

    @Test
    fun createdInventoryIsListedWithTodaysDate() {
        val activity = AppRobot.launch()
        val dialog = openCreationDialog(activity)
        // The spaces around the title are expected to be trimmed, since the row is later checked
        // for Склад 1.
        dialog.findViewById<TextView>(R.id.etTitle)!!.text = "  Склад 1 "
        pickFile(activity, dialog, AppRobot.inventoryFile(folder.root, "list.xml", AppRobot.TABLE))
        // The dialog shows the picked file's name once it has handled the result; waiting for it
        // makes sure the pick is done before confirming.
        AppRobot.waitFor("the picked name") { dialog.findViewById<TextView>(R.id.tvFileName)!!.text == "list.xml" }

        dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick()

        AppRobot.waitFor("the new row") { rows(activity).adapter!!.itemCount == 1 }
        val row = rows(activity).getChildAt(0)
        assertTrue(AppRobot.hasText(row, "Склад 1"))
        // The pattern prints the day without a leading zero and the month with two digits, so day
        // 5 of month 3 comes out as 5.03 followed by the year.
        assertTrue(AppRobot.hasText(row, SimpleDateFormat("d.MM.yyyy").format(Date())))
    }

    @Test
    fun creationNeedsTitleAndXmlFile() {
        val activity = AppRobot.launch()
        // A file that doesn't end in .xml is ignored.
        var dialog = openCreationDialog(activity)
        dialog.findViewById<TextView>(R.id.etTitle)!!.text = "Склад"
        pickFile(activity, dialog, AppRobot.inventoryFile(folder.root, "list.txt", AppRobot.TABLE))
        assertEquals("", dialog.findViewById<TextView>(R.id.tvFileName)!!.text.toString())
        dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick()
        // A blank title creates nothing either.
        dialog = openCreationDialog(activity)
        dialog.findViewById<TextView>(R.id.etTitle)!!.text = "   "
        pickFile(activity, dialog, AppRobot.inventoryFile(folder.root, "list.xml", AppRobot.TABLE))
        dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick()
        AppRobot.idle()

        // Zero rows after both attempts shows that neither the .txt file nor the blank title
        // produced an inventory.
        assertEquals(0, rows(activity).adapter!!.itemCount)
    }

    @Test
    fun failedPickShowsSnackbar() {
        val activity = AppRobot.launch()
        val dialog = openCreationDialog(activity)
        // gone.xml is never written, so the returned URI points to a missing file and the failure
        // is expected as a snackbar on the activity's window.
        pickFile(activity, dialog, File(folder.root, "gone.xml"))

        AppRobot.waitFor("the snackbar") {
            AppRobot.hasText(activity.window.decorView, "Не удалось загрузить файл")
        }
    }

    @Test
    fun dispatchedToastIsShownShortByDefault() {
        AppRobot.launch()
        // Taken from the app scope that launch set up; dispatching on it is expected to show a
        // toast at once, with no idle step.
        val dispatcher = KTP.openScope("app").getInstance(MessageDispatcher::class.java)

        // With no duration given, the toast is expected to be short.
        dispatcher.dispatch(ToastMessage(MessageResource.Text("коротко")))
        assertEquals(Toast.LENGTH_SHORT, ShadowToast.getLatestToast().duration)
        dispatcher.dispatch(ToastMessage(MessageResource.Text("долго"), MessageDuration.Long))

        assertEquals("долго", ShadowToast.getTextOfLatestToast())
        assertEquals(Toast.LENGTH_LONG, ShadowToast.getLatestToast().duration)
    }

    @Test
    fun tappingRowLoadsFileInBatchesThenOpensDetails() {
        // Each of the 250 objects gets its index in ShCode and SerNum, so all of them are
        // distinct.
        val objects = Array(250) { """MOL="Иванов" Place="101" ShCode="$it" SerNum="SN-$it"""" }
        val activity = AppRobot.openDetails(folder.root, "Склад 2", *objects)

        // The progress dialog followed both batches to the end and closed.
        val progress = ShadowDialog.getShownDialogs().filterIsInstance<ProgressDialog>().single()
        // Batches of 200 load this file as 200 then 50; the single progress dialog ends at 250 of
        // 250 and is no longer showing.
        assertEquals(listOf(250, 250, false), listOf(progress.max, progress.progress, progress.isShowing))
        AppRobot.waitFor("the title") { AppRobot.view<TextView>(activity, R.id.tvToolbarTitle).text == "Склад 2" }
        val tabs = AppRobot.view<TabLayout>(activity, R.id.tabLayout)
        AppRobot.waitFor("the tabs") { tabs.tabCount == 2 }
        // All 250 objects are still to be processed and none are done, which the two tab titles
        // show.
        assertEquals("Осталось 250", tabs.getTabAt(0)!!.text)
        assertEquals("Обработано 0", tabs.getTabAt(1)!!.text)

        // A fully loaded row opens details without loading again.
        activity.onBackPressed()
        AppRobot.waitFor("the list") { AppRobot.currentFragment(activity) is InventoryListFragment }
        AppRobot.openFirstInventory(activity)
        // Still only one ProgressDialog since launch means that reopening the loaded inventory
        // read nothing again.
        assertEquals(1, ShadowDialog.getShownDialogs().filterIsInstance<ProgressDialog>().size)
    }

    @Test
    fun detailsRowsShowTitleOrBarcodeAndSerialOrDash() {
        val activity = AppRobot.openDetails(folder.root, "Склад 3", AppRobot.TABLE, AppRobot.NAMELESS)

        val pager = AppRobot.view<ViewPager>(activity, R.id.viewPager)
        // Waiting for Стол means the first page's rows are bound; SN-1 is expected beside it as
        // the serial.
        AppRobot.waitFor("the rows") { AppRobot.hasText(pager, "Стол") }
        assertTrue(AppRobot.hasText(pager, "SN-1"))
        // NAMELESS has no Name attribute, so the processor's default title is shown.
        assertTrue(AppRobot.hasText(pager, "ОС без наименования"))
    }

    @Test
    fun badFileShowsErrorWhoseDeleteRemovesInventory() {
        // Stored before launch, so the list shows it without using the dialog; the element has no
        // Place attribute, which the error is expected to name.
        AppRobot.createInventory("Склад 4", AppRobot.inventoryFile(folder.root, "bad.xml", """MOL="Иванов" ShCode="1""""))
        val activity = AppRobot.launch()

        // Tapping the row starts loading the file, and the load fails on its element.
        rows(activity).getChildAt(0).performClick()

        AppRobot.waitFor("the error dialog") {
            val dialog = ShadowDialog.getLatestDialog() as? AlertDialog
            // The message lists every attribute of the element as name:value pairs, joined by a
            // comma and a space.
            dialog != null && dialog.isShowing && AppRobot.hasText(dialog.window!!.decorView,
                "В элементе не найден требуемый атрибут `Place`. Все атрибуты: `MOL:Иванов, ShCode:1`")
        }
        (ShadowDialog.getLatestDialog() as AlertDialog).getButton(DialogInterface.BUTTON_POSITIVE).performClick()
        // Confirming the error dialog deletes the inventory, so the list becomes empty.
        AppRobot.waitFor("the row to go") { rows(activity).adapter!!.itemCount == 0 }
    }

    @Test
    fun deleteFromDetailsMenuReturnsToListWithoutIt() {
        val activity = AppRobot.openDetails(folder.root, "Склад 5", AppRobot.TABLE, AppRobot.CHAIR)
        // Read while the inventory still exists, so its objects can be looked up after it is
        // deleted.
        val inventoryId = AppRobot.onlyInventoryId()

        // Delete asks for confirmation first; the positive button of that dialog carries it out.
        shadowOf(activity).clickMenuItem(R.id.action_delete)
        AppRobot.idle()
        (ShadowDialog.getLatestDialog() as AlertDialog).getButton(DialogInterface.BUTTON_POSITIVE).performClick()

        AppRobot.waitFor("the list") { AppRobot.currentFragment(activity) is InventoryListFragment }
        AppRobot.waitFor("the row to go") { rows(activity).adapter!!.itemCount == 0 }
        // The inventory's objects are gone too, not only its row in the list.
        assertEquals(emptyList<Any>(), KTP.openScope("app").getInstance(InventoryObjectInteractor::class.java)
            .getInventoryObjects(inventoryId).blockingGet())
    }

    @Test
    fun backAndUpArrowReturnThroughRouter() {
        val activity = AppRobot.openDetails(folder.root, "Склад 6", AppRobot.TABLE)

        // android.R.id.home is the toolbar's up arrow.
        shadowOf(activity).clickMenuItem(android.R.id.home)
        AppRobot.waitFor("the list") { AppRobot.currentFragment(activity) is InventoryListFragment }

        AppRobot.openFirstInventory(activity)
        activity.onBackPressed()
        AppRobot.waitFor("the list") { AppRobot.currentFragment(activity) is InventoryListFragment }

        // With the list as the only screen left, one more back press finishes the activity.
        activity.onBackPressed()
        assertTrue(activity.isFinishing)
    }
}
