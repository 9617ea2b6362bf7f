/*
 * Process-wide singleton that forwards observer registration and foreground checks to one
 * ContentListener from Matrix's ProcessUILifecycleOwner.
 */
package app.core

import com.tencent.matrix.lifecycle.owners.ProcessUILifecycleOwner

object ProcessUiLifecycle : ContentListener {
    /**
     * Obtained once, when the object is first used; each method below delegates to it.
     */
    private val owner: ContentListener = ProcessUILifecycleOwner.Ò.Þ()

    override fun addObserver(observer: LifecycleCallback2) {
        owner.addObserver(observer)
    }

    override fun removeObserver(observer: LifecycleCallback2) {
        owner.removeObserver(observer)
    }

    override fun isInForeground(): Boolean {
        return owner.isInForeground()
    }
}
