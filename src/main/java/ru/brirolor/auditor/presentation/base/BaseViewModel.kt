package ru.brirolor.auditor.presentation.base

import androidx.lifecycle.ViewModel
import io.reactivex.disposables.CompositeDisposable
import io.reactivex.disposables.Disposable

/**
 * Базовый предок для всех ViewModel: подписки, отданные в disposeLater, освобождаются в onCleared.
 */
abstract class BaseViewModel : ViewModel() {

    private val disposables = CompositeDisposable()

    protected fun disposeLater(disposable: Disposable) {
        disposables.add(disposable)
    }

    @JvmName("disposeThisLater")
    protected fun Disposable.disposeLater() = disposeLater(this)

    override fun onCleared() {
        disposables.clear()
    }
}
