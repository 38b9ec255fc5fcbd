package ru.brirolor.livedata

import androidx.lifecycle.LifecycleOwner
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.Observer
import java.util.concurrent.atomic.AtomicBoolean

/**
 * LiveData that delivers each set value only once, to a single observer.
 */
open class SingleLiveData<T> : MutableLiveData<T>() {

    /**
     * Set by every setValue and cleared by the first delivery, so replays to new observers are
     * skipped.
     */
    private val isPending = AtomicBoolean(false)

    override fun observe(owner: LifecycleOwner, observer: Observer<in T>) {
        // Only one observer may be active, since the first to clear the pending flag would starve
        // others.
        if (hasActiveObservers()) {
            throw IllegalStateException("Multiple observers registered but only one will be notified of changes.")
        }

        // Forward only values that have not been delivered yet
        super.observe(owner, Observer { t ->
            if (isPending.compareAndSet(true, false)) {
                observer.onChanged(t)
            }
        })
    }

    override fun setValue(t: T?) {
        // The flag is set before dispatch so the wrapping observer sees it as pending.
        isPending.set(true)
        super.setValue(t)
    }
}
