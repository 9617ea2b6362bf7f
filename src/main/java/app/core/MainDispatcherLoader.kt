/*
 * Chooses the main coroutine dispatcher once, when this object is first initialized, from the
 * available MainDispatcherFactory implementations. The factory with the highest load priority
 * creates it, and receives the full factory list. If there are no factories, or loading throws, a
 * failed dispatcher is stored instead.
 */
package app.core

import java.util.ServiceLoader
import kotlin.jvm.JvmField
import kotlinx.coroutines.internal.MainDispatcherFactory

@Suppress("AndroidUnresolvedUse", "UseCheckOrError")
object MainDispatcherLoader {
    /**
     * Defaults to true, so the fast loader is used unless the property turns it off.
     */
    private val fastServiceLoader = SystemProps.getBoolean("kotlinx.coroutines.fast.service.loader", true)

    @JvmField
    val mainDispatcher: MainCoroutineDispatcher = loadMainDispatcher()

    @Suppress("UNCHECKED_CAST")
    private fun loadMainDispatcher(): MainCoroutineDispatcher {
        return try {
            val factories = if (fastServiceLoader) {
                FastServiceLoader.loadMainDispatcherFactory()
            } else {
                ServiceLoader.load(
                    MainDispatcherFactory::class.java,
                    MainDispatcherFactory::class.java.classLoader
                ).iterator().asSequence().toList()
            }
            factories.maxByOrNull { it.loadPriority }?.tryCreateDispatcher(factories)
                ?: createFailedDispatcher()
        } catch (e: Throwable) {
            createFailedDispatcher(e)
        }
    }
}
