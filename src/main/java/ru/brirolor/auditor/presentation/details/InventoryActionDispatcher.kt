package ru.brirolor.auditor.presentation.details

import io.reactivex.Observable
import io.reactivex.subjects.PublishSubject

/**
 * Диспетчер событий внутри ревизии.
 *
 * Аналог паттерна MessageBus, только для взаимодействия внутри конкретной ревизии.
 */
class InventoryActionDispatcher {
    /**
     * PublishSubject has no replay, so actions pushed before a subscription are lost.
     */
    private val actionSubject = PublishSubject.create<InventoryAction>()

    /**
     * Зарегистрировать событие удаления ревизии.
     */
    fun pushDeleted() {
        actionSubject.onNext(InventoryAction.Delete)
    }

    /**
     * Эмиттер событий внутри ревизии.
     */
    fun observeActions(): Observable<InventoryAction> {
        // Subscribers cannot cast back to the subject and push actions themselves.
        return actionSubject.hide()
    }
}
