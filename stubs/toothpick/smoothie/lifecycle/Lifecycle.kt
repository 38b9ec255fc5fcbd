// Stand-in for Toothpick's smoothie-lifecycle-ktp, written for this app's calls; it hands on to toothpick-runtime.
package toothpick.smoothie.lifecycle

import androidx.lifecycle.Lifecycle
import androidx.lifecycle.LifecycleEventObserver
import androidx.lifecycle.LifecycleOwner
import toothpick.Scope
import toothpick.Toothpick

/**
 * Closes this scope when the owner is destroyed.
 */
fun Scope.closeOnDestroy(owner: LifecycleOwner): Scope {
    val scopeName = name
    owner.lifecycle.addObserver(LifecycleEventObserver { _, event ->
        if (event == Lifecycle.Event.ON_DESTROY) Toothpick.closeScope(scopeName)
    })
    return this
}
