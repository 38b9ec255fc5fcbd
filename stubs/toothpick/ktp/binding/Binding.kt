// Stand-in for Toothpick's Kotlin API (toothpick ktp), written for this app's calls; it hands on to toothpick-runtime.
package toothpick.ktp.binding

import javax.inject.Provider
import kotlin.reflect.KClass
import toothpick.config.Binding
import toothpick.config.Module

inline fun <reified T : Any> Module.bind(): CanBeNamed<T> = CanBeNamed(bind(T::class.java))

/**
 * Kotlin face of a Toothpick binding: providers are given as KClass.
 */
class CanBeNamed<T : Any>(private val binding: Binding<T>.CanBeNamed) {
    fun toInstance(instance: T) = binding.toInstance(instance)

    fun toProvider(providerClass: KClass<out Provider<out T>>): Binding<T>.CanProvideSingletonOrSingleton =
        binding.toProvider(providerClass.java)

    fun singleton(): Binding<T>.CanBeReleasable = binding.singleton()
}
