/*
 * Process-wide singleton that forwards observer registration and foreground checks to the
 * ContentListener taken once from ProcessUILifecycleOwner when the object initializes.
 */
package app.core

import com.tencent.matrix.lifecycle.owners.ProcessUILifecycleOwner

internal object ProcessLifecycle : ContentListener {
    private val lifecycleOwner: ContentListener = ProcessUILifecycleOwner.Ò.Û()

    override fun addObserver(observer: LifecycleCallback2) {
        lifecycleOwner.addObserver(observer)
    }

    override fun removeObserver(observer: LifecycleCallback2) {
        lifecycleOwner.removeObserver(observer)
    }

    override fun isForeground(): Boolean {
        return lifecycleOwner.isForeground()
    }
}
