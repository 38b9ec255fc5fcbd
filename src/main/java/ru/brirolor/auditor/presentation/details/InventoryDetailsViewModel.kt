/*
 * Drives an inventory details screen: on creation it loads the inventory title and splits the
 * inventory's objects into two pages, with unindexed objects on page 0 and indexed ones on page 1.
 * Each page is held in a DiffObservableList that is diffed with the companion comparator. A
 * subscription to indexed-object events then moves scanned items from page 0 to page 1. Export
 * first reads the inventory state, then either prompts for a strategy or exports directly, and
 * opens the export screen with the result. Every Rx subscription is passed to disposeLater.
 */
package ru.brirolor.auditor.presentation.details

import androidx.databinding.ObservableArrayList
import androidx.databinding.ObservableBoolean
import androidx.lifecycle.MutableLiveData
import androidx.recyclerview.widget.DiffUtil

import me.tatarka.bindingcollectionadapter2.BindingViewPagerAdapter
import me.tatarka.bindingcollectionadapter2.collections.DiffObservableList

import ru.brirolor.auditor.entity.InventoryExportStrategy
import ru.brirolor.auditor.entity.InventoryObject
import ru.brirolor.auditor.entity.InventoryState
import ru.brirolor.auditor.extensions.observeOnUi
import ru.brirolor.auditor.interactor.InventoryInteractor
import ru.brirolor.auditor.interactor.InventoryObjectInteractor
import ru.brirolor.auditor.presentation.Screens
import ru.brirolor.auditor.presentation.base.BaseViewModel
import ru.brirolor.auditor.presentation.common.DataErrorHandler
import ru.brirolor.livedata.DialogLiveEvent
import ru.brirolor.messenger.Messenger
import ru.terrakok.cicerone.Router

import timber.log.Timber

class InventoryDetailsViewModel(
    private val router: Router,
    private val messenger: Messenger,
    private val inventoryId: String,
    private val dataErrorHandler: DataErrorHandler,
    private val inventoryInteractor: InventoryInteractor,
    private val inventoryObjectInteractor: InventoryObjectInteractor,
    private val inventoryActionDispatcher: InventoryActionDispatcher
) : BaseViewModel() {

    companion object {
        /**
         * Rows match by id, while contents are compared with equals, so a change to any field of
         * an item view model redraws its row.
         */
        private val comparator = object : DiffUtil.ItemCallback<InventoryObjectItemViewModel>() {
            override fun areItemsTheSame(
                oldItem: InventoryObjectItemViewModel,
                newItem: InventoryObjectItemViewModel
            ): Boolean {
                return oldItem.id == newItem.id
            }

            override fun areContentsTheSame(
                oldItem: InventoryObjectItemViewModel,
                newItem: InventoryObjectItemViewModel
            ): Boolean {
                return oldItem == newItem
            }
        }
    }

    val title = MutableLiveData<String>()
    val pages = ObservableArrayList<InventoryDetailsPageViewModel>()
    val isLoading = ObservableBoolean()
    /**
     * The adapter asks for titles, which are built from each page's current object count.
     */
    val pageTitles: BindingViewPagerAdapter.PageTitles<InventoryDetailsPageViewModel> =
        BindingViewPagerAdapter.PageTitles { position, page -> createPageTitle(position, page) }
    val inventoryExportFailedDialog = DialogLiveEvent()
    val inventoryExportPromptStrategyDialog = DialogLiveEvent()

    init {
        loadInfo()
        loadPages()
        initObservers()
    }

    fun startInventory() {
        router.navigateTo(Screens.InventoryScan(inventoryId))
    }

    /**
     * The inventory state decides what happens. InProgress shows the strategy prompt, Completed
     * exports indexed objects straight away, and any other state does nothing. If the state cannot
     * be read, the export-failed dialog is shown.
     */
    fun exportInventory() {
        disposeLater(inventoryInteractor.getInventoryState(inventoryId).observeOnUi()
            .subscribe(this::handleInventoryExportState) {
                Timber.e(it)
                inventoryExportFailedDialog.show()
            })
    }

    fun exportInventoryAll() = exportInventory(InventoryExportStrategy.ExportAll)

    fun exportInventoryIndexed() = exportInventory(InventoryExportStrategy.ExportIndexed)

    /**
     * On success the dispatcher is told of the deletion. Errors go to dataErrorHandler, which
     * reports them through a snackbar.
     */
    fun deleteInventory() {
        disposeLater(inventoryInteractor.deleteInventory(inventoryId).observeOnUi()
            .subscribe(inventoryActionDispatcher::pushDeleted) {
                dataErrorHandler.handleInventoryDeletion(it, messenger::showSnackbar)
            })
    }

    /* private */

    private fun exportInventory(strategy: InventoryExportStrategy) {
        // Whatever the export emits becomes the argument of the InventoryExport screen.
        disposeLater(inventoryInteractor.exportInventory(inventoryId, strategy).observeOnUi()
            .subscribe({
                router.navigateTo(Screens.InventoryExport(it))
            }) {
                Timber.e(it)
                inventoryExportFailedDialog.show()
            })
    }

    private fun loadInfo() {
        val subscription = inventoryInteractor.getInventory(inventoryId).observeOnUi()
            .subscribe({
                title.value = it.title
            }, this::showLoadError)
        disposeLater(subscription)
    }

    /**
     * The map to page view models runs before observeOnUi, so it happens on the upstream's thread.
     * isLoading is set to true on subscribe and back to false after either success or error.
     */
    private fun loadPages() {
        val subscription = inventoryObjectInteractor.getInventoryObjects(inventoryId)
            .map { createInventoryPages(it) }
            .observeOnUi()
            .doOnSubscribe { isLoading.set(true) }
            .doAfterTerminate { isLoading.set(false) }
            .subscribe({ pages.addAll(it) }, this::showLoadError)
        disposeLater(subscription)
    }

    /**
     * An error on this stream is only logged, and it ends the stream, so no later scans arrive.
     */
    private fun initObservers() {
        val subscription = inventoryObjectInteractor.observeIndexedObjects()
            .observeOnUi()
            .subscribe(this::handleObjectScan, Timber::e)
        disposeLater(subscription)
    }

    private fun showLoadError(e: Throwable) {
        Timber.e(e)
        messenger.showSnackbar("Не удалось загрузить данные")
    }

    /**
     * Requires both pages to have been added by loadPages. If the scanned id is on page 0, its
     * item is removed there and appended to page 1. Otherwise a new item is built and appended to
     * page 1, so a repeated scan of an id already on page 1 adds a second entry.
     */
    private fun handleObjectScan(inventoryObject: InventoryObject) {
        val objectViewModel = pages[0].objects.find { it.id == inventoryObject.id }

        if (objectViewModel == null) {
            val viewModel = createInventoryObjectItemViewModel(inventoryObject)
            // update takes a whole new list and diffs it against the old one, so a copy is built
            // rather than mutating the observed list.
            pages[1].objects.update(pages[1].objects.toMutableList().apply { add(viewModel) })
        } else {
            // The moved item is the same instance from page 0, so it still carries isIndexed =
            // false.
            pages[0].objects.update(pages[0].objects.filterNot { it.id == objectViewModel.id })
            pages[1].objects.update(pages[1].objects.toMutableList().apply { add(objectViewModel) })
        }
    }

    private fun handleInventoryExportState(state: InventoryState) {
        when (state) {
            InventoryState.InProgress -> {
                inventoryExportPromptStrategyDialog.show()
            }
            InventoryState.Completed -> {
                exportInventory(InventoryExportStrategy.ExportIndexed)
            }
            else -> {
            }
        }
    }

    /**
     * For example, page 1 holding 3 objects gets the title "Обработано 3". Any page id other than
     * 0 or 1 throws IllegalStateException.
     */
    private fun createPageTitle(position: Int, page: InventoryDetailsPageViewModel): CharSequence {
        return when (page.id) {
            0 -> "Осталось ${page.objects.size}"
            1 -> "Обработано ${page.objects.size}"
            else -> error("Page (id=${page.id}, position=$position) is out of range")
        }
    }

    /**
     * Objects are split by isIndexed. For example, 5 objects of which 2 are indexed give page 0
     * three items and page 1 two items. Ids 0 and 1 feed createPageTitle, and the list order fixes
     * the positions handleObjectScan reads.
     */
    private fun createInventoryPages(inventoryObjects: List<InventoryObject>): List<InventoryDetailsPageViewModel> {
        val missedObjects = DiffObservableList<InventoryObjectItemViewModel>(comparator).apply {
            update(
                inventoryObjects
                    .filterNot { it.isIndexed }
                    .map(this@InventoryDetailsViewModel::createInventoryObjectItemViewModel)
            )
        }
        val foundObjects = DiffObservableList<InventoryObjectItemViewModel>(comparator).apply {
            update(
                inventoryObjects
                    .filter { it.isIndexed }
                    .map(this@InventoryDetailsViewModel::createInventoryObjectItemViewModel)
            )
        }

        return listOf(
            InventoryDetailsPageViewModel(0, missedObjects),
            InventoryDetailsPageViewModel(1, foundObjects)
        )
    }

    /**
     * An empty title falls back to a label built from the barcode, and an empty serial number is
     * shown as a dash.
     */
    private fun createInventoryObjectItemViewModel(inventoryObject: InventoryObject): InventoryObjectItemViewModel {
        return InventoryObjectItemViewModel(
            id = inventoryObject.id,
            title = inventoryObject.title.takeIf { it.isNotEmpty() }
                ?: "Без имени (${inventoryObject.barcode})",
            isIndexed = inventoryObject.isIndexed,
            serialNumber = inventoryObject.serialNumber.takeIf { it.isNotEmpty() }
                ?: "—"
        )
    }

}
