package app.core

import android.content.ComponentCallbacks2
import com.bumptech.glide.Glide

/**
 * Answers the system's memory warnings in the main process: Glide gives back its memory cache and
 * bitmap pool in full on low memory or a critical trim.
 */
object MemoryManager {
    fun onLowMemory() {
        clearImageMemory()
    }

    fun onTrimMemory(level: Int) {
        if (level == ComponentCallbacks2.TRIM_MEMORY_RUNNING_CRITICAL || level >= ComponentCallbacks2.TRIM_MEMORY_COMPLETE) {
            clearImageMemory()
        }
    }

    private fun clearImageMemory() {
        val context = AppContext.get() ?: return
        AppContext.mainHandler.post { Glide.get(context).clearMemory() }
    }
}
