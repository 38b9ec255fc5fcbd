/*
 * Turns camera barcode detections into an inventory check. A lock lets one barcode through at a
 * time, and the matching object is looked up for this inventory. The screen then shows the
 * object's title and serial number, a dialog for an unknown code, or a note that the object was
 * already scanned. The user's approve, deny or add-dismissed choice releases the lock after a
 * two-second delay. initState must run first so that the observer subscribes and the sound flag
 * holds its stored value.
 */
package ru.brirolor.auditor.presentation.scan

import android.os.Handler

import androidx.databinding.ObservableField

import com.google.android.gms.vision.barcode.Barcode

import io.reactivex.subjects.PublishSubject

import java.util.concurrent.TimeUnit
import java.util.concurrent.atomic.AtomicBoolean

import ru.brirolor.auditor.entity.InventoryObject
import ru.brirolor.auditor.extensions.observeOnUi
import ru.brirolor.auditor.interactor.InventoryObjectInteractor
import ru.brirolor.auditor.presentation.Screens
import ru.brirolor.auditor.presentation.base.BaseViewModel
import ru.brirolor.auditor.presentation.common.DataErrorHandler
import ru.brirolor.auditor.repository.SettingsRepository
import ru.brirolor.livedata.DialogLiveData
import ru.brirolor.livedata.DialogLiveEvent
import ru.brirolor.livedata.SingleLiveData
import ru.brirolor.messenger.Messenger
import ru.terrakok.cicerone.Router

import timber.log.Timber

class InventoryScanViewModel(
    private val router: Router,
    private val messenger: Messenger,
    private val inventoryId: String,
    private val dataErrorHandler: DataErrorHandler,
    private val settingsRepository: SettingsRepository,
    private val inventoryObjectInteractor: InventoryObjectInteractor
) : BaseViewModel() {

    companion object {
        /**
         * 2000 ms between the user's decision and accepting the next barcode, so a code still held
         * before the camera is not read again at once.
         */
        private val DATA_PROCESSING_LOCK_DELAY = TimeUnit.SECONDS.toMillis(2)
    }

    /**
     * Set when a lookup finds an object, and cleared on deny or on a successful approve;
     * approveScannedObject reads it.
     */
    private var currentScannedObject: InventoryObject? = null

    val isScannedSoundOn = SingleLiveData<Boolean>()

    val isScannedObjectExist = SingleLiveData<Boolean>()
    val scannedItemTitle = ObservableField<String>()
    val scannedItemSerialNumber = ObservableField<String>()
    val scannedItemAbsenceDialog = DialogLiveData<String>()

    val cameraPermissionDeniedDialog = DialogLiveEvent()

    /**
     * The no-argument Handler binds to the looper of the thread that builds this view model, and
     * the delayed unlock runs there.
     */
    private val processingUnlockHandler = Handler()
    private val isProcessingDataLocked = AtomicBoolean(false)

    private val scannerBarcodeSubject = PublishSubject.create<Barcode>()


    fun initState() {
        initObservers()
        initAppearance()
    }

    fun toggleScannedSound() {
        // The non-null assertion throws if initState has not yet set the value.
        val soundOn = !isScannedSoundOn.value!!
        isScannedSoundOn.value = soundOn
        settingsRepository.soundOn = soundOn
    }

    fun onBarcodeDetection(barcode: Barcode) {
        scannerBarcodeSubject.onNext(barcode)
    }

    fun onCameraStartFailed(error: Throwable) {
        Timber.e(error)
        messenger.showSnackbar("Не удалось запустить камеру")
    }

    fun onCameraPermissionDenied() {
        cameraPermissionDeniedDialog.show()
    }

    /**
     * Saving does not release the lock; only addScannedObjectDismissed does, so the absence dialog
     * decides when scanning resumes.
     */
    fun addScannedObject(barcode: String) {
        val disposable = inventoryObjectInteractor.addInventoryObject(inventoryId, barcode)
            .observeOnUi()
            .subscribe({
                messenger.showSnackbar("Объект с кодом `$barcode` успешно сохранен")
            }, {
                dataErrorHandler.handleAddObject(it, messenger::showSnackbar)
            })

        disposeLater(disposable)
    }

    fun addScannedObjectDismissed() {
        unlockDataProcessing()
    }

    fun denyScannedObject() {
        // Empty strings clear the item fields shown on screen.
        scannedItemTitle.set("")
        scannedItemSerialNumber.set("")
        currentScannedObject = null

        unlockDataProcessing()
    }

    /**
     * Does nothing without a current object; the lock is released only when indexing succeeds. A
     * failure is shown, and the object stays on screen to approve again or deny.
     */
    fun approveScannedObject() {
        val currentScannedObject = this.currentScannedObject
        if (currentScannedObject != null) {
            val disposable = inventoryObjectInteractor.indexInventoryObject(currentScannedObject.id)
                .observeOnUi()
                .subscribe({
                    scannedItemTitle.set("")
                    scannedItemSerialNumber.set("")
                    this.currentScannedObject = null

                    unlockDataProcessing()
                }, {
                    dataErrorHandler.handleAddObject(it, messenger::showSnackbar)
                })

            disposeLater(disposable)
        }
    }

    fun navigateApplicationSettings() {
        router.navigateTo(Screens.ApplicationSettings)
    }


    private fun initObservers() {
        // Only one barcode is processed at a time; the rest are dropped while locked
        val disposable = scannerBarcodeSubject
            .filter { isProcessingDataLocked.compareAndSet(false, true) }
            .observeOnUi()
            .subscribe(
                ::onObjectScanSuccess,
                ::onObjectScanFailed
            )

        // An error in this chain ends the subscription, after which no further barcodes are
        // handled.
        disposeLater(disposable)
    }

    private fun initAppearance() {
        isScannedSoundOn.value = settingsRepository.soundOn
    }

    private fun onObjectScanSuccess(barcode: Barcode) {
        val barcodeValue = inventoryObjectInteractor.getInventoryObjectBarcodeValue(barcode)

        // The lookup yields one of three outcomes. A found object is stored and shown. Completing
        // empty means the code is unknown and opens the absence dialog. An error is logged and
        // unlocks. doOnSubscribe sets the lock again even though the filter has already set it.
        val disposable = inventoryObjectInteractor.getInventoryObject(barcodeValue, inventoryId)
            .doOnSubscribe { lockDataProcessing() }
            .doOnSuccess { currentScannedObject = it }
            .observeOnUi()
            .doOnSuccess { isScannedObjectExist.value = true }
            .doOnComplete { isScannedObjectExist.value = false }
            .subscribe({
                showScannedItemInfo(it)
            }, {
                Timber.e(it)
                unlockDataProcessing()
            }, {
                scannedItemAbsenceDialog.show(barcodeValue)
            })

        disposeLater(disposable)
    }

    private fun onObjectScanFailed(error: Throwable) {
        Timber.e(error, "Object scanning failed")
    }

    private fun showScannedItemInfo(inventoryObject: InventoryObject) {
        // An already indexed object is only reported, and the lock is released at once because no
        // approve or deny will follow.
        if (inventoryObject.isIndexed) {
            messenger.showSnackbar("Объект с кодом ${inventoryObject.barcode} уже отсканирован")
            unlockDataProcessing()
            return
        }

        scannedItemTitle.set(inventoryObject.title)
        scannedItemSerialNumber.set(inventoryObject.serialNumber)
    }

    private fun lockDataProcessing() {
        isProcessingDataLocked.set(true)
    }

    private fun unlockDataProcessing() {
        // Each call posts its own reset. If unlock is called at t=0, the flag clears at t=2000 ms,
        // and detections in between are still dropped.
        processingUnlockHandler.postDelayed({
            isProcessingDataLocked.set(false)
        }, DATA_PROCESSING_LOCK_DELAY)
    }

}
