package app.core

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import java.util.ArrayList
import java.util.concurrent.ConcurrentHashMap

class ViewPool : ResourceLoader<View>() {

    private val pool = ConcurrentHashMap<Int, MutableList<View>>()

    /**
     * Replaces any existing list for resourceId. Inflation stops early once isFull reports true.
     */
    fun prefill(count: Int, resourceId: Int, inflater: LayoutInflater, parent: ViewGroup?) {
        val list: MutableList<View> = ArrayList(count)
        var index = 0
        while (index < count) {
            index++
            if (isLoaded(resourceId)) {
                break
            }
            list.add(inflater.inflate(resourceId, parent, false))
        }
        // Published once filled: the main thread takes from it while this runs on a start-up thread.
        pool[resourceId] = list
    }

    fun getDetachedView(resourceId: Int): View? {
        // A view that still has a parent yields null.
        return super.load(resourceId)?.run { if (parent == null) this else null }
    }

    override fun doLoad(resourceId: Int): View? {
        // Null when resourceId has no list (not filled yet) or its list is used up.
        return pool[resourceId]?.removeLastOrNull()
    }
}
