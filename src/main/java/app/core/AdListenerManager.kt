/*
 * Keeps load-failure listeners behind weak references and passes each failure message to every
 * listener that is still reachable.
 */
package app.core

import java.lang.ref.WeakReference

/**
 * 以弱引用持有监听器，并向其分发错误消息。
 */
internal class AdListenerManager : StateListener2 {
    private val listeners = arrayListOf<WeakReference<StringListener>>()

    override fun addLoadFailListener(adItem: StringListener) {
        listeners.add(WeakReference(adItem))
    }

    override fun removeLoadFailListener(adItem: StringListener) {
        val iterator = listeners.iterator()
        while (iterator.hasNext()) {
            val next = iterator.next()
            // Compares with equals; cleared references never match and are never pruned, and only
            // the first match is removed, so a listener added twice stays registered once.
            if (next.get() == adItem) {
                iterator.remove()
                break
            }
        }
    }

    /**
     * Iterates the live list, so listeners must not register or unregister from inside notifyLoadFailed.
     */
    override fun notifyLoadFailed(errMsg: String) {
        listeners.forEach {
            it.get()?.onValue(errMsg)
        }
    }
}
