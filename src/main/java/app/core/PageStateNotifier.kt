package app.core

import java.util.concurrent.CopyOnWriteArraySet

/** Tells listeners that a player page started or stopped its animation (cover rotation). */
object PageStateNotifier {
    private val listeners = CopyOnWriteArraySet<(BasePage) -> Unit>()

    fun addListener(listener: (BasePage) -> Unit) {
        listeners.add(listener)
    }

    fun removeListener(listener: (BasePage) -> Unit) {
        listeners.remove(listener)
    }

    fun notifyStateChanged(page: BasePage) {
        listeners.forEach { it(page) }
    }
}
