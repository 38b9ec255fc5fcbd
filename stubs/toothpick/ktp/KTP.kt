// Stand-in for Toothpick's Kotlin API (toothpick ktp), written for this app's calls; it hands on to toothpick-runtime.
package toothpick.ktp

import toothpick.Scope
import toothpick.Toothpick
import toothpick.configuration.Configuration

object KTP {
    fun setConfiguration(configuration: Configuration) = Toothpick.setConfiguration(configuration)

    fun openScope(name: Any): Scope = Toothpick.openScope(name)

    fun openScopes(vararg names: Any): Scope = Toothpick.openScopes(*names)
}
