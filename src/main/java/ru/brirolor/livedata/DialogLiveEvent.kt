/*
 * Single-delivery Boolean LiveData: each show() call sets true for one observer.
 */
package ru.brirolor.livedata

class DialogLiveEvent : SingleLiveData<Boolean>() {

    fun show() = super.setValue(true)
}
