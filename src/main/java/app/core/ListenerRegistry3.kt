/*
 * A contract for adding and removing LifecycleCallback2 listeners.
 */
package app.core

interface ListenerRegistry3 {
    fun addListener(listener: LifecycleCallback2)
    fun removeListener(listener: LifecycleCallback2)
}
