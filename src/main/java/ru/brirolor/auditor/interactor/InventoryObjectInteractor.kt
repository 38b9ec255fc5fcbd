/*
 * Handles scanned inventory objects: reading them, normalizing barcode text, adding new objects
 * and marking existing ones as indexed. Both adding and indexing push the affected object into one
 * shared PublishSubject, which observeIndexedObjects exposes. Subscribers see only events emitted
 * after they subscribe.
 */
package ru.brirolor.auditor.interactor

import com.google.android.gms.vision.barcode.Barcode
import io.reactivex.Completable
import io.reactivex.Maybe
import io.reactivex.Observable
import io.reactivex.Single
import io.reactivex.subjects.PublishSubject
import java.util.UUID
import ru.brirolor.auditor.entity.InventoryObject
import ru.brirolor.auditor.extensions.subscribeOnIo
import ru.brirolor.auditor.repository.Database
import ru.brirolor.auditor.repository.InventoryRepository

class InventoryObjectInteractor(
        private val database: Database,
        private val inventoryRepository: InventoryRepository
) {
    /**
     * This is a hot subject shared by every caller of this instance. Nothing is replayed to late
     * subscribers.
     */
    private val scanObjectSubject = PublishSubject.create<InventoryObject>()

    fun getInventoryObject(barcode: String, inventoryId: String): Maybe<InventoryObject> =
            inventoryRepository.getInventoryObject(barcode, inventoryId)

    fun getInventoryObjects(inventoryId: String): Single<List<InventoryObject>> =
            inventoryRepository.getInventoryObjects(inventoryId)

    fun getInventoryObjectBarcodeValue(barcode: Barcode): String =
            barcode.rawValue.let {
                // A 12-digit UPC-A value gets a leading zero, so 036000291452 becomes
                // 0036000291452. Every other format or length is returned unchanged.
                if (barcode.format == Barcode.UPC_A && barcode.rawValue.length == 12)
                    "0$it"
                else it
            }

    fun addInventoryObject(inventoryId: String, barcode: String): Completable {
        val id = UUID.randomUUID().toString()
        return inventoryRepository.addInventoryObject(inventoryId, id, barcode)
                .doOnSuccess(scanObjectSubject::onNext)
                .ignoreElement()
    }

    fun indexInventoryObject(id: String): Completable =
            inventoryRepository.getInventoryObject(id)
                    .flatMapCompletable { inventoryObject ->
                        Completable.fromAction {
                            // This guard makes indexing an already indexed object a no-op, with no
                            // second write and no duplicate event.
                            if (!inventoryObject.isIndexed) {
                                inventoryObject.isIndexed = true
                                database.write(inventoryObject)
                                scanObjectSubject.onNext(inventoryObject)
                            }
                        }
                    }

    /**
     * distinctUntilChanged compares by equals and drops an object that equals the one emitted just
     * before it.
     */
    fun observeIndexedObjects(): Observable<InventoryObject> =
            scanObjectSubject
                    .distinctUntilChanged()
                    .subscribeOnIo()
}
