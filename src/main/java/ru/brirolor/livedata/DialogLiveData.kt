/*
 * Single-delivery LiveData: show(data) sets a value for its one observer.
 */
package ru.brirolor.livedata

class DialogLiveData<T> : SingleLiveData<T>() {

    fun show(data: T) = super.setValue(data)
}
