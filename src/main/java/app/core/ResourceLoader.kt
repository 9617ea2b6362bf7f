/*
 * Loader that records each requested id before calling doLoad, so isLoaded is true even when
 * doLoad returns null.
 */
package app.core

import android.util.SparseBooleanArray

abstract class ResourceLoader<Resource> {

    private val loaded = SparseBooleanArray()

    abstract fun doLoad(resourceId: Int): Resource?

    open fun load(resourceId: Int): Resource? {
        loaded.put(resourceId, true)
        return doLoad(resourceId)
    }

    fun isLoaded(resourceId: Int): Boolean = loaded[resourceId]

}
