/*
 * Backs an inventory-creation form. The view binds title and fileName, openFilePicker raises a
 * one-shot picker event, and the caller stores the chosen file in fileData. createInventory sends
 * the trimmed title and the file's absolute path to the interactor. It handles the result on the
 * UI thread and either signals inventoryCreated or shows an error snackbar.
 * finishInventoryCreation clears all three fields for the next form.
 */
package ru.brirolor.auditor.presentation.list

import androidx.databinding.ObservableField

import com.miguelbcr.ui.rx_paparazzo2.entities.FileData

import ru.brirolor.auditor.extensions.observeOnUi
import ru.brirolor.auditor.interactor.InventoryInteractor
import ru.brirolor.auditor.presentation.base.BaseViewModel
import ru.brirolor.livedata.DialogLiveEvent
import ru.brirolor.livedata.SingleLiveData
import ru.brirolor.messenger.Messenger
import ru.terrakok.cicerone.Router

import timber.log.Timber

class InventoryCreationViewModel(
    router: Router,
    private val messenger: Messenger,
    private val inventoryInteractor: InventoryInteractor
) : BaseViewModel() {

    val title = ObservableField<String>()
    val fileName = ObservableField<String>()

    val inventoryCreated = SingleLiveData<Boolean>()
    val inventoryFilePickDialog = DialogLiveEvent()

    var fileData: FileData? = null

    fun createInventory() {
        // The mutable var is copied into a local so the null check below can smart-cast it.
        val file = fileData
        val trimmedTitle = title.get()?.trim() ?: ""
        // A title that trims to empty, such as "  ", or a missing file, makes the call do nothing
        // and show no message.
        if (trimmedTitle.isNotEmpty() && file != null) {
            disposeLater(
                inventoryInteractor.createInventory(trimmedTitle, file.file.absolutePath)
                    .observeOnUi()
                    .subscribe(
                        { inventoryCreated.value = true },
                        {
                            Timber.e(it)
                            messenger.showSnackbar("\u041d\u0435 \u0443\u0434\u0430\u043b\u043e\u0441\u044c \u0441\u043e\u0437\u0434\u0430\u0442\u044c \u0438\u043d\u0432\u0435\u043d\u0442\u0430\u0440\u0438\u0437\u0430\u0446\u0438\u044e")
                        }
                    )
            )
        }
    }

    fun finishInventoryCreation() {
        title.set("")
        fileName.set("")
        fileData = null
    }

    fun openFilePicker() {
        inventoryFilePickDialog.show()
    }

    fun onPickFileFailed(throwable: Throwable) {
        Timber.e(throwable)
        messenger.showSnackbar("\u041d\u0435 \u0443\u0434\u0430\u043b\u043e\u0441\u044c \u0437\u0430\u0433\u0440\u0443\u0437\u0438\u0442\u044c \u0444\u0430\u0439\u043b")
    }

}
