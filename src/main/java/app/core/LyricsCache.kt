/*
 * Stores lyrics as files in a DiskLruCache under the app cache directory, one file per key. The
 * init block creates the directory and opens the cache only when isCacheSizeValid passes;
 * otherwise cache stays null, get returns null and put does nothing. put streams the input into
 * the entry's file and commits, aborting the edit on an IOException. get and put are synchronized
 * on the instance.
 */
package app.core

import com.music.player.app.MusicPlayerApplication
import com.bumptech.glide.disklrucache.DiskLruCache
import java.io.File
import java.io.FileOutputStream
import java.io.IOException
import java.io.InputStream
import java.io.OutputStream

class LyricsCache {

    /**
     * 10 * 1024 * 1024 = 10,485,760 bytes, used as the cache's maximum size and as the threshold
     * in isCacheSizeValid.
     */
    private val cacheSize = 10L * 1024 * 1024
    private val cacheDirName = "lark_lyrics"

    private var cache: DiskLruCache? = null

    init {
        val cacheDir = cacheDirectory()
        if (cacheDir != null && isCacheSizeValid(cacheDir.absolutePath)) {
            try {
                // App version 1 and one value per entry, so each entry holds exactly the file at
                // index 0.
                cache = DiskLruCache.open(cacheDir, 1, 1, cacheSize)
            } catch (e: Exception) {
                AppLog.reportCaught(e)
            }
        }
    }

    /**
     * Compares FileSizes.getDirSize for the directory with cacheSize; for example 5,000,000
     * against 10,485,760 fails and the cache is not opened.
     */
    private fun isCacheSizeValid(cacheDirPath: String): Boolean {
        val freeCache = FileSizes.getDirSize(cacheDirPath)
        AppLog.logDebug("LruLyricsCache", "freeCache=$freeCache cacheSize=$cacheSize")
        return freeCache >= cacheSize
    }


    private fun cacheDirectory(): File? {
        val dir = File(MusicPlayerApplication.getContext().cacheDir.path + File.separator + cacheDirName)
        // Null when the directory is missing and cannot be created, which leaves the cache
        // unopened.
        if (!dir.exists() && !dir.mkdirs()) {
            return null
        }
        return dir
    }

    private fun writeStreamToFile(stream: InputStream, file: File) {
        var out: OutputStream? = null
        try {
            out = FileOutputStream(file)
            val buf = ByteArray(2048)
            var len: Int
            // An IOException ends the copy and is passed on, so put aborts the edit instead of
            // committing a partly written file.
            while (stream.read(buf).also { len = it } != -1) out.write(buf, 0, len)
        } catch (ex: IOException) {
            throw ex
        } finally {
            // a failing close of the output skips closing the input
            try {
                out?.close()
                stream.close()
            } catch (ignored: IOException) {
            }
        }
    }

    @Throws(IOException::class)
    @Synchronized
    operator fun get(key: String): File? {
        if (cache == null) return null
        val snapshot = cache!!.get(key)
        return snapshot?.getFile(0)
    }

    @Throws(IOException::class)
    @Synchronized
    fun put(key: String, data: InputStream) {
        val diskCache = cache ?: return
        val e = diskCache.edit(key)
        val file = e.getFile(0)
        try {
            writeStreamToFile(data, file)
        } catch (ex: IOException) {
            e.abort()
            throw ex
        }
        // Commit runs only after the whole stream has been written without an IOException.
        e.commit()
    }

}
