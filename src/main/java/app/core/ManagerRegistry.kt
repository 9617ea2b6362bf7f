/*
 * Global lookup of Manager instances by name. register replaces any entry with the same name, and
 * looking up a name that was never registered throws NullPointerException.
 */
package app.core

import kotlin.jvm.JvmStatic

object ManagerRegistry {

    private val managers = mutableMapOf<String, Manager>()

    @JvmStatic
    fun <T : Manager> getManager(name: String): T =
            (managers[name] as? T) ?: throw NullPointerException("Unknown manager:$name")

    @JvmStatic
    fun <T : Manager> get(name: String): T = getManager(name)


    fun register(manager: Manager) {
        managers[manager.name] = manager
    }
}
