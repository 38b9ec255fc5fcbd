/*
 * Coordinates inventory use cases over the repositories: reading, creating and deleting
 * inventories, deriving completion state from object indexing, exporting objects to an XML report
 * file, and importing a source file in batches. Export chains an inventory lookup, a
 * strategy-selected object query, XML building and a repository write, subscribed through
 * subscribeOnIo. Import streams batches from InventoryProcessor, mutates one shared Inventory
 * instance per batch and persists it together with the batch items before emitting progress.
 */
package ru.brirolor.auditor.interactor

import io.reactivex.Completable
import io.reactivex.Flowable
import io.reactivex.Maybe
import io.reactivex.Single
import java.util.UUID
import ru.brirolor.auditor.entity.Inventory
import ru.brirolor.auditor.entity.InventoryExportStrategy
import ru.brirolor.auditor.entity.InventoryObject
import ru.brirolor.auditor.entity.InventoryState
import ru.brirolor.auditor.extensions.format
import ru.brirolor.auditor.extensions.subscribeOnIo
import ru.brirolor.auditor.repository.Database
import ru.brirolor.auditor.repository.InventoryReportRepository
import ru.brirolor.auditor.repository.InventoryRepository

class InventoryInteractor(
        private val database: Database,
        private val dateTimeProvider: DateTimeProvider,
        private val inventoryProcessor: InventoryProcessor,
        private val inventoryRepository: InventoryRepository,
        private val inventoryReportBuilder: InventoryReportBuilder,
        private val inventoryReportRepository: InventoryReportRepository
) {
    fun getInventory(id: String): Maybe<Inventory> =
            inventoryRepository.getInventory(id)

    fun getInventories(): Single<List<Inventory>> =
            inventoryRepository.getInventories()

    /**
     * The state counts indexed objects against all objects of the inventory.
     */
    fun getInventoryState(id: String): Single<InventoryState> =
            inventoryRepository.getInventoryObjects(id)
                    .map {
                        val allItemsCount = it.size
                        val indexedItemsCount = it.filter { it.isIndexed }.size

                        // 3 indexed of 5 gives 3 < 5, so InProgress. An empty list gives 0 < 0,
                        // which is false, so it reports Completed.
                        if (indexedItemsCount < allItemsCount) InventoryState.InProgress else InventoryState.Completed
                    }

    fun createInventory(title: String, sourceFile: String): Completable {
        // The id is a random UUID and the date comes from the injected provider, so the repository
        // receives both ready-made.
        val id = UUID.randomUUID().toString()
        val date = dateTimeProvider.currentDate
        return inventoryRepository.createInventory(id, date, title, sourceFile)
    }

    fun deleteInventory(id: String): Completable =
            inventoryRepository.deleteInventory(id)

    /**
     * If no inventory matches, getInventory completes empty and flatMapSingle signals
     * NoSuchElementException, so the returned Single fails instead of producing a file. On success
     * it emits whatever writeReportContent returns.
     */
    fun exportInventory(id: String, strategy: InventoryExportStrategy): Single<String> {
        return getInventory(id)
                .flatMapSingle { inventory ->
                    createExportInventorySource(inventory, strategy)
                }
                .map {
                    val (inventory, objects) = it
                    val filename = createExportInventoryFileName(inventory)
                    val reportContent = inventoryReportBuilder.buildXml(objects)
                    inventoryReportRepository.writeReportContent(filename, reportContent)
                }
                .subscribeOnIo()
    }

    /**
     * The stored loadedObjectsCount is passed to processFile. concatMap runs the batches one at a
     * time and in order, so the count updates on the shared Inventory never interleave. A missing
     * inventory yields an empty Flowable that simply completes.
     */
    fun processInventoryFile(inventoryId: String): Flowable<InventoryProcessingState> =
            getInventory(inventoryId)
                    .flatMapPublisher { inventory ->
                        inventoryProcessor.processFile(inventory.id, inventory.sourceFile, inventory.loadedObjectsCount)
                                .concatMap {
                                    Flowable
                                            .fromCallable {
                                                // Example: with 200 already loaded, a batch of 50
                                                // and a totalCount of 1000, the emitted state is
                                                // (1000, 250).
                                                inventory.loadedObjectsCount += it.items.size
                                                inventory.totalObjectsCount = it.totalCount

                                                // The inventory is written before its batch items,
                                                // and both writes happen inside the callable, so
                                                // they run only when the subscriber pulls that
                                                // batch.
                                                database.write(inventory)
                                                database.writeAll(it.items)

                                                InventoryProcessingState(inventory.totalObjectsCount, inventory.loadedObjectsCount)
                                            }
                                }
                    }


    /**
     * The inventory is paired with its objects so the later map step can build the file name from
     * it.
     */
    private fun createExportInventorySource(inventory: Inventory, strategy: InventoryExportStrategy): Single<Pair<Inventory, List<InventoryObject>>> =
            when (strategy) {
                InventoryExportStrategy.ExportAll -> inventoryRepository.getInventoryObjects(inventory.id)
                InventoryExportStrategy.ExportIndexed -> inventoryRepository.getInventoryIndexedObjects(inventory.id)
            }.map { inventory to it }

    private fun createExportInventoryFileName(inventory: Inventory): String {
        val date = inventory.date.format()
        // Each run of non-word characters collapses to a single underscore. For example, "Shelf
        // A/2" becomes "Shelf_A_2". A negative hashCode's minus sign also becomes "_". No
        // extension is added here.
        return "${inventory.title}_${date}_${inventory.id.hashCode()}".replace(fileNamePurifyPattern, "_")
    }

    companion object {
        private val fileNamePurifyPattern = "\\W+".toRegex(RegexOption.MULTILINE)
    }
}
