/*
 * Checks the non-UI rules one object at a time: InventoryProcessor splitting a file into batches
 * and raising typed errors, barcode normalization by InventoryObjectInteractor, queued delivery
 * through MessageDispatcher and Messenger, and SingleLiveData's delivery. Files are written into a
 * per-test temporary folder through AppRobot.inventoryFile. Errors are collected with RxJava's
 * test observer, and batches with blockingGet. Each test builds the objects it needs, so only the
 * processor field is shared between calls, and JUnit makes a new one for each test.
 */
package ru.brirolor.auditor

import androidx.arch.core.executor.ArchTaskExecutor
import androidx.arch.core.executor.TaskExecutor
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.LifecycleOwner
import androidx.lifecycle.LifecycleRegistry
import androidx.lifecycle.Observer
import com.google.android.gms.vision.barcode.Barcode
import java.io.File
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Rule
import org.junit.Test
import org.junit.rules.TemporaryFolder
import ru.brirolor.auditor.interactor.InventoryObjectInteractor
import ru.brirolor.auditor.interactor.InventoryProcessor
import ru.brirolor.auditor.interactor.exceptions.InventoryAttributeMissingException
import ru.brirolor.auditor.interactor.exceptions.InventoryFileNotFoundException
import ru.brirolor.auditor.interactor.exceptions.InventoryTagMissingException
import ru.brirolor.messenger.IMessage
import ru.brirolor.messenger.IMessageReceiver
import ru.brirolor.messenger.MessageDispatcher
import ru.brirolor.messenger.Messenger
import ru.brirolor.messenger.SnackbarMessage
import ru.brirolor.livedata.SingleLiveData

/**
 * The rules the jobs rest on: reading the inventory file in batches, its checked mistakes, barcode
 * values, message delivery and one-time live data.
 */
class InventoryRulesTest {

    @get:Rule
    val folder = TemporaryFolder()

    private val processor = InventoryProcessor()

    /**
     * Writes count elements whose ShCode is the index from 0 to count-1 and whose SerNum is S plus
     * that index; none has a Name, so each gets the default title.
     */
    private fun file(count: Int, extra: String = ""): File =
        AppRobot.inventoryFile(folder.root, "list.xml", *Array(count) {
            """MOL="М" Place="П" ShCode="$it" SerNum="S$it"$extra"""
        })

    /**
     * Reads from the start of the file, waits for the stream to end, and requires exactly one
     * error, which it returns.
     */
    private fun errorOf(file: File): Throwable =
        processor.processFile("inv", file.path, 0).test().await().errors().single()

    @Test
    fun fileIsReadInBatchesOf200FromTheSkippedCount() {
        // 450 objects at 200 per batch arrive as 200, 200 and then 50, and each batch also carries
        // the file's total of 450.
        val batches = processor.processFile("inv", file(450).path, 0).toList().blockingGet()
        assertEquals(listOf(200, 200, 50), batches.map { it.items.size })
        assertTrue(batches.all { it.totalCount == 450 })
        assertEquals("449", batches.last().items.last().barcode)
        assertEquals("ОС без наименования", batches[0].items[0].title)
        assertTrue(batches.flatMap { it.items }.none { it.isIndexed || it.inventoryId != "inv" })

        // Skipping the 400 already read leaves 50, which are delivered as one short batch.
        val rest = processor.processFile("inv", file(450).path, 400).toList().blockingGet()
        assertEquals(listOf(50), rest.map { it.items.size })
    }

    @Test
    fun checkedMistakesOfTheFile() {
        // Three distinct failures are checked: a missing file, a file without the expected element
        // tag, and truncated XML, which must fail with some error other than a missing attribute.
        assertTrue(errorOf(File(folder.root, "gone.xml")) is InventoryFileNotFoundException)
        assertTrue(errorOf(File(folder.root, "other.xml").apply { writeText("<Inventory><Item/></Inventory>") })
            is InventoryTagMissingException)
        assertTrue(errorOf(File(folder.root, "broken.xml").apply { writeText("<Inventory><AcMat") })
            !is InventoryAttributeMissingException)
        // An attribute that is present but has an empty value is reported as missing, by its name.
        val empty = errorOf(AppRobot.inventoryFile(folder.root, "empty.xml", """MOL="М" Place="П" ShCode="1" SerNum="""""))
        assertEquals("SerNum", (empty as InventoryAttributeMissingException).attrName)
    }

    @Test
    fun twelveDigitUpcAGetsLeadingZero() {
        // Built directly rather than taken from the app scope.
        val interactor = InventoryObjectInteractor(ru.brirolor.auditor.repository.Database(),
            ru.brirolor.auditor.repository.InventoryRepository(ru.brirolor.auditor.repository.Database()))
        fun value(raw: String, format: Int) =
            interactor.getInventoryObjectBarcodeValue(Barcode().apply { rawValue = raw; this.format = format })

        // A 12-digit UPC-A value gets a leading zero to become 13 digits: 012345678905 gives
        // 0012345678905. The same digits read as EAN-13, or an 8-digit UPC-A value, pass through
        // unchanged.
        assertEquals("0012345678905", value("012345678905", Barcode.UPC_A))
        assertEquals("012345678905", value("012345678905", Barcode.EAN_13))
        assertEquals("01234565", value("01234565", Barcode.UPC_A))
    }

    @Test
    fun messagesWaitForAReceiverAndKeepTheirOrder() {
        val dispatcher = MessageDispatcher()
        val messenger = Messenger(dispatcher)
        // Both messages are sent before any receiver is attached; they are expected to be held and
        // then delivered in order when one attaches.
        messenger.showSnackbar("первое")
        messenger.showSnackbar("второе")
        val received = mutableListOf<IMessage>()

        dispatcher.attachReceiver(object : IMessageReceiver {
            override fun onMessageReceived(message: IMessage) { received.add(message) }
        })
        messenger.showSnackbar("третье")
        // After detaching, the fourth message reaches no one, so the received list ends at the
        // third.
        dispatcher.detachReceiver()
        messenger.showSnackbar("потом")

        // Text resources are expected to format to their own string, so a bare Application is
        // enough as the context.
        assertEquals(listOf("первое", "второе", "третье"),
            received.map { (it as SnackbarMessage).resource.format(android.app.Application()) })
    }

    @Test
    fun singleLiveDataDeliversEachValueOnceToOneObserver() {
        // The main-thread checks of LiveData and the lifecycle pass on this test's thread.
        ArchTaskExecutor.getInstance().setDelegate(object : TaskExecutor() {
            override fun executeOnDiskIO(runnable: Runnable) = runnable.run()
            override fun postToMainThread(runnable: Runnable) = runnable.run()
            override fun isMainThread() = true
        })
        // Each owner stands for a fragment's view lifecycle, as the app observes with.
        fun owner() = object : LifecycleOwner {
            // Starting in RESUMED makes the observer active at once, so a value that is set is
            // delivered synchronously.
            override val lifecycle = LifecycleRegistry(this).apply { currentState = Lifecycle.State.RESUMED }
        }
        val data = SingleLiveData<String>()
        val first = mutableListOf<String>()
        val firstOwner = owner()
        data.observe(firstOwner, Observer { first.add(it) })
        data.value = "раз"
        // A second owner is refused with IllegalStateException while the first one still observes.
        assertTrue(runCatching { data.observe(owner(), Observer {}) }.exceptionOrNull() is IllegalStateException)

        // A later observer gets no replay of a value already delivered, only new ones.
        firstOwner.lifecycle.currentState = Lifecycle.State.DESTROYED
        val second = mutableListOf<String>()
        // Allowed only because the destroyed owner's observer has been removed by LiveData.
        data.observe(owner(), Observer { second.add(it) })
        data.value = "два"

        // Reset before the assertions so that a failing one cannot leave the forced main-thread
        // delegate in place for other tests.
        ArchTaskExecutor.getInstance().setDelegate(null)
        assertEquals(listOf("раз"), first)
        assertEquals(listOf("два"), second)
    }
}
