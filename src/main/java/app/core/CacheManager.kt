package app.core

import java.io.File

/** Keeps track of temporary copies the app makes of media files (FileUtils3.copyToCache). */
interface CacheManager {
    fun addFile(file: File)
}

/** Marks each temporary copy for deletion when the process ends. */
class DefaultCacheManager : CacheManager {
    override fun addFile(file: File) {
        file.deleteOnExit()
    }
}
