/*
 * Backs the inventory list screen. It loads inventories from the interactor, sorts them newest
 * first, converts each into an item view model and diffs the result into a bindable list while
 * toggling a loading flag. Selecting an item either opens its details directly or first processes
 * its file, streaming progress into a single-shot live data and opening details when processing
 * completes. Failures become a dialog whose message depends on the exception type. Delete actions
 * from the dispatcher exit the current screen and reload the list. Most subscriptions go through
 * disposeLater, but the processing one is kept in a field so the user can cancel it.
 */
package ru.brirolor.auditor.presentation.list

import androidx.databinding.ObservableBoolean
import androidx.recyclerview.widget.DiffUtil
import io.reactivex.disposables.Disposable
import me.tatarka.bindingcollectionadapter2.collections.DiffObservableList
import ru.brirolor.auditor.entity.Inventory
import ru.brirolor.auditor.extensions.format
import ru.brirolor.auditor.extensions.observeOnUi
import ru.brirolor.auditor.interactor.InventoryInteractor
import ru.brirolor.auditor.interactor.InventoryProcessingState
import ru.brirolor.auditor.interactor.exceptions.InventoryAttributeMissingException
import ru.brirolor.auditor.interactor.exceptions.InventoryFileNotFoundException
import ru.brirolor.auditor.interactor.exceptions.InventoryTagMissingException
import ru.brirolor.auditor.presentation.Screens
import ru.brirolor.auditor.presentation.base.BaseViewModel
import ru.brirolor.auditor.presentation.common.DataErrorHandler
import ru.brirolor.auditor.presentation.details.InventoryAction
import ru.brirolor.auditor.presentation.details.InventoryActionDispatcher
import ru.brirolor.livedata.DialogLiveData
import ru.brirolor.livedata.DialogLiveEvent
import ru.brirolor.livedata.SingleLiveData
import ru.brirolor.messenger.Messenger
import ru.terrakok.cicerone.Router
import timber.log.Timber

class InventoryListViewModel(
    private val router: Router,
    private val messenger: Messenger,
    private val dataErrorHandler: DataErrorHandler,
    private val inventoryInteractor: InventoryInteractor,
    private val inventoryActionDispatcher: InventoryActionDispatcher
) : BaseViewModel() {

    /**
     * Kept apart from disposeLater so that cancelInventoryFileProcessing and onCleared dispose
     * only the file-processing stream.
     */
    private var inventoryProcessingSubscription: Disposable? = null

    val isLoading = ObservableBoolean()
    /**
     * Uses the companion comparator, so reloads animate as per-item changes rather than replacing
     * the whole list.
     */
    val inventories = DiffObservableList<InventoryItemViewModel>(comparator)
    val inventoryCreateDialog = DialogLiveEvent()
    val inventoryProcessingState = SingleLiveData<InventoryProcessingState>()
    val inventoryProcessFailedDialog = DialogLiveData<InventoryProcessFailure>()

    /**
     * Observers are subscribed before the first load, so a dispatched action is not missed while
     * loading runs.
     */
    init {
        initObservers()

        loadInventories()
    }

    override fun onCleared() {
        inventoryProcessingSubscription?.dispose()
    }

    private fun initObservers() {
        inventoryActionDispatcher
            .observeActions()
            .observeOnUi()
            .subscribe(this::handleInventoryAction, Timber::e)
            .disposeLater()
    }

    /**
     * Each call starts a fresh fetch. isLoading is set when the fetch is subscribed and cleared
     * after it succeeds or fails. On error the current list is left unchanged.
     */
    fun loadInventories() {
        inventoryInteractor
            .getInventories()
            .map { inventories ->
                inventories
                    .sortedByDescending { inventory -> inventory.date }
                    .map { inventory -> convertInventoryItemViewModel(inventory) }
            }
            .observeOnUi()
            .doOnSubscribe { isLoading.set(true) }
            .doAfterTerminate { isLoading.set(false) }
            .subscribe(
                { items -> inventories.update(items) },
                { error ->
                    Timber.e(error)
                    messenger.showSnackbar("Не удалось загрузить список") }
            )
            .disposeLater()
    }

    fun addInventory() {
        inventoryCreateDialog.show()
    }

    fun deleteInventory(id: String) {
        inventoryInteractor.deleteInventory(id)
            .observeOnUi()
            .subscribe(
                { loadInventories() },
                { error ->
                    dataErrorHandler.handleInventoryDeletion(error, messenger::showSnackbar)
                }
            )
            .disposeLater()
    }

    fun selectInventory(item: InventoryItemViewModel) {
        with(item) {
            // Processing runs unless every object is already loaded. For example, total 10 and
            // loaded 10 goes straight to details, total 10 and loaded 4 processes, and total 0 and
            // loaded 0 also processes.
            if (totalCount == 0 || totalCount != loadedCount) {
                inventoryProcessingSubscription =
                        inventoryInteractor.processInventoryFile(item.id)
                            .observeOnUi()
                            .doOnCancel {
                                loadInventories()
                            }
                            .doAfterTerminate {
                                loadInventories()
                            }
                            .doOnSubscribe {
                                // Seeds the progress state with the item's current counts before
                                // any emission arrives.
                                inventoryProcessingState.value = InventoryProcessingState(totalCount, loadedCount)
                            }
                            .doOnTerminate {
                                // Sits upstream of subscribe, so this reset is posted before the
                                // navigation or the failure dialog runs.
                                inventoryProcessingState.value = InventoryProcessingState(false)
                            }
                            .subscribe(
                                {
                                    // Each emitted state replaces the previous progress value.
                                    inventoryProcessingState.value = it
                                },
                                {
                                    Timber.e(it)
                                    showInventoryProcessingFailedDialog(item.id, it)
                                },
                                {
                                    // Details open only when processing completes successfully.
                                    router.navigateTo(Screens.InventoryDetails(item.id))
                                }
                            )
            } else {
                router.navigateTo(Screens.InventoryDetails(item.id))
            }
        }
    }

    /**
     * Triggers the doOnCancel reload in selectInventory. It does nothing if no processing has
     * started.
     */
    fun cancelInventoryFileProcessing() {
        inventoryProcessingSubscription?.dispose()
    }

    private fun convertInventoryItemViewModel(inventory: Inventory): InventoryItemViewModel {
        with(inventory) {
            return InventoryItemViewModel(
                id,
                date.format(),
                title,
                totalObjectsCount,
                loadedObjectsCount
            )
        }
    }

    private fun showInventoryProcessingFailedDialog(inventoryId: String, throwable: Throwable) {
        // Each known exception type has a message built from its own details: file path, tag name,
        // or missing attribute plus all attributes found. Any other error gets a generic
        // bad-format message.
        val message: String = when (throwable) {
            is InventoryFileNotFoundException -> {
                "Файл инвентаризации не найден `${throwable.filePath}`"
            }

            is InventoryTagMissingException -> {
                "В документе не найдены элементы с тэгом `${throwable.tagName}`"
            }

            is InventoryAttributeMissingException -> {
                "В элементе не найден требуемый атрибут `${throwable.attrName}`. Все атрибуты: " +
                        "`${throwable.allAttrs}`"
            }

            else -> "Неверный формат данных в файле. Выберите другой документ"
        }
        // The inventory id is passed along with the message so the dialog knows which inventory
        // failed.
        inventoryProcessFailedDialog.show(InventoryProcessFailure(inventoryId, message))
    }

    private fun handleInventoryAction(action: InventoryAction) {
        when (action) {
            InventoryAction.Delete -> {
                // Leaves the current screen, then reloads so the deleted entry drops out of the
                // list.
                router.exit()
                loadInventories()
            }
        }
    }

    companion object {
        /**
         * Items are the same item when their ids match. Their contents are equal when equals
         * holds, so an item whose counts changed is updated in place.
         */
        private val comparator = object : DiffUtil.ItemCallback<InventoryItemViewModel>() {
            override fun areItemsTheSame(
                oldItem: InventoryItemViewModel,
                newItem: InventoryItemViewModel
            ): Boolean {
                return oldItem.id == newItem.id
            }

            override fun areContentsTheSame(
                oldItem: InventoryItemViewModel,
                newItem: InventoryItemViewModel
            ): Boolean {
                return oldItem == newItem
            }
        }
    }
}
