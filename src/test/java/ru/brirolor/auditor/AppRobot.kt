package ru.brirolor.auditor

import android.Manifest
import android.app.Activity
import android.os.Looper
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentActivity
import org.junit.Assert.fail
import org.robolectric.Robolectric
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.android.controller.ActivityController
import org.robolectric.shadows.ShadowMediaPlayer
import toothpick.Toothpick
import java.io.File
import androidx.recyclerview.widget.RecyclerView
import ru.brirolor.auditor.interactor.InventoryInteractor
import ru.brirolor.auditor.presentation.details.InventoryDetailsFragment
import ru.brirolor.auditor.presentation.main.MainActivity
import toothpick.ktp.KTP

/**
 * Test helper: starts the app from its launcher activity and waits for the io threads and the main
 * looper to settle.
 */
object AppRobot {

    private var running: ActivityController<MainActivity>? = null

    /**
     * Starts the app as the launcher does: the manifest's launcher activity, then the activity it
     * hands over to. The user has allowed storage unless [allowStorage] is false.
     */
    fun launch(allowStorage: Boolean = true): MainActivity {
        // Robolectric's media player plays any sound it has a length for.
        ShadowMediaPlayer.setMediaInfoProvider { ShadowMediaPlayer.MediaInfo(150, 0) }
        val application = RuntimeEnvironment.getApplication()
        if (allowStorage) shadowOf(application).grantPermissions(Manifest.permission.WRITE_EXTERNAL_STORAGE)
        val launcher = application.packageManager.getLaunchIntentForPackage(application.packageName)!!
        val splash = Robolectric.buildActivity(
            Class.forName(launcher.component!!.className).asSubclass(Activity::class.java), launcher
        ).setup().get()
        val intent = shadowOf(splash).nextStartedActivity
        // startActivity goes through startActivityForResult, which Robolectric records too.
        shadowOf(splash).nextStartedActivityForResult
        val controller = Robolectric.buildActivity(MainActivity::class.java, intent).setup()
        running = controller
        idle()
        return controller.get()
    }

    /**
     * Robolectric keeps static state between tests of one class loader, where a real process
     * would start anew: the activity lets go of the navigator and the scopes are dropped.
     */
    fun close() {
        running?.let { if (!it.get().isFinishing) it.pause().stop().destroy() else it.pause() }
        running = null
        Toothpick.reset()
    }

    fun idle() {
        repeat(5) {
            shadowOf(Looper.getMainLooper()).idle()
            Thread.sleep(20)
        }
        shadowOf(Looper.getMainLooper()).idle()
    }

    fun waitFor(what: String, condition: () -> Boolean) {
        val deadline = System.currentTimeMillis() + 5000
        while (System.currentTimeMillis() < deadline) {
            shadowOf(Looper.getMainLooper()).idle()
            if (condition()) return
            Thread.sleep(10)
        }
        fail("Timed out waiting for $what")
    }

    fun currentFragment(activity: FragmentActivity): Fragment? =
        activity.supportFragmentManager.findFragmentById(R.id.container)

    fun <T : View> view(activity: FragmentActivity, id: Int): T =
        currentFragment(activity)!!.requireView().findViewById(id)

    /** The texts and labelled controls a person sees on the screen, one a line, in layout order. */
    fun describe(root: View): List<String> = when {
        root.visibility != View.VISIBLE -> emptyList()
        root is TextView && root.text.isNotBlank() -> listOf(root.text.toString())
        root is ViewGroup -> (0 until root.childCount).flatMap { describe(root.getChildAt(it)) }
        root.contentDescription != null -> listOf("[${root.contentDescription}]")
        else -> emptyList()
    }

    fun hasText(root: View, text: String): Boolean = when {
        root is TextView && root.text.toString() == text -> true
        root is ViewGroup -> (0 until root.childCount).any { hasText(root.getChildAt(it), text) }
        else -> false
    }

    /** An inventory list file with one AcMat element per attribute string. */
    fun inventoryFile(dir: File, name: String, vararg acMats: String): File =
        File(dir, name).apply {
            writeText("<Inventory><AcMats>" + acMats.joinToString("") { "<AcMat $it/>" } + "</AcMats></Inventory>")
        }

    /** Stores an inventory through the app's own interactor, as the creation dialog does. */
    fun createInventory(title: String, file: File) {
        KTP.openScope("app").getInstance(InventoryInteractor::class.java)
            .createInventory(title, file.absolutePath).blockingAwait()
    }

    /** The id of the only stored inventory, read through the app's own interactor. */
    fun onlyInventoryId(): String =
        KTP.openScope("app").getInstance(InventoryInteractor::class.java).getInventories().blockingGet().single().id

    /** Taps the first row of the inventory list and waits for the details screen it leads to. */
    fun openFirstInventory(activity: MainActivity) {
        view<RecyclerView>(activity, R.id.rvInventories).getChildAt(0).performClick()
        waitFor("the details screen") { currentFragment(activity) is InventoryDetailsFragment }
    }

    /** Stores an inventory of these objects, starts the app and opens the inventory's details. */
    fun openDetails(dir: File, title: String, vararg acMats: String): MainActivity {
        createInventory(title, inventoryFile(dir, "list.xml", *acMats))
        return launch().also(::openFirstInventory)
    }

    const val TABLE = """MOL="Иванов" Place="101" ShCode="4006381333931" SerNum="SN-1" Name="Стол" User="Петров""""
    const val CHAIR = """MOL="Иванов" Place="101" ShCode="4006381333948" SerNum="SN-2" Name="Стул""""
    const val NAMELESS = """MOL="Иванов" Place="102" ShCode="9780201379624" SerNum="SN-3""""
}
