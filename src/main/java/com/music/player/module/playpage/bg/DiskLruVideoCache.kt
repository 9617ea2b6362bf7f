/*
 * Stores downloaded background videos in a Glide DiskLruCache under the app cache directory's
 * "player_video" folder, capped at 100 MiB, keyed by the MD5 of the video URL. It also counts mp4
 * files in the material directory and picks playable files from both places. The directory and the
 * cache are created lazily on first use. If either one cannot be created, every lookup returns
 * null or 0 and removeFromCache does nothing. pickEvictionCandidate and selectCacheFile share the
 * caches history, so files already returned are preferred less until all have been used.
 */
package com.music.player.module.playpage.bg

import app.core.MediaTextUtils
import app.core.FileUtils2.isSubPath
import com.music.player.app.MusicPlayerApplication
import com.music.player.module.base.util.getMaterialDir
import java.io.BufferedOutputStream
import java.io.File
import java.io.FileOutputStream
import java.io.IOException
import java.io.InputStream
import com.bumptech.glide.disklrucache.DiskLruCache

class DiskLruVideoCache {

    private val cacheSubdir = "player_video"

    private val maxCacheSize: Long = 100L * 1024 * 1024
    /**
     * Resolves to the cache folder, creating it when missing; null only when mkdirs fails.
     */
    private val _cacheFile: File? by lazy {
        val dir = File(
            MusicPlayerApplication.getContext().cacheDir.path +
                    File.separator + cacheSubdir
        )
        if (!dir.exists()) {
            @Suppress("RedundantConditionalExpression")
            if (dir.mkdirs()) dir else null
        } else dir
    }

    /**
     * Null when the folder is unavailable or open throws. Because lazy keeps its first result, a
     * failed open leaves the cache disabled for this instance's lifetime.
     */
    private val _lruCache: DiskLruCache? by lazy {
        val dir = _cacheFile
        if (dir == null || !dir.exists()) return@lazy null
        runCatching {
            // App version 1 with one value per entry, so index 0 is the only file getFile can
            // return.
            DiskLruCache.open(dir, 1, 1, maxCacheSize)
        }.getOrNull()
    }

    fun getFileForUrl(url: String): File? {
        val cache = _lruCache ?: return null
        // Hashing the URL with md5 matches the keys used by saveToCache and removeFromCache.
        return cache.get(MediaTextUtils.md5(url))?.getFile(0)
    }

    /**
     * The key is used unhashed, so callers must pass an already-hashed key, such as the name stem
     * produced by resolve.
     */
    fun getFileForKey(key: String): File? {
        return _lruCache?.get(key)?.getFile(0)
    }

    fun getCachedFileCount(): Int {
        val cache = _lruCache ?: return 0
        // Counts every file in the cache folder except names containing "journal"; unlike
        // pickEvictionCandidate, names ending in ".tmp" are not excluded here.
        val dcacheCount = cache.directory
            .listFiles()
            ?.filter { !it.name.contains("journal") }
            ?.size ?: 0
        val sparseCount = File(getMaterialDir())
            .listFiles()
            ?.filter { it.isSubPath("mp4") }
            ?.size ?: 0

        // For example, 3 cache files and 2 matching material files give 5.
        return dcacheCount + sparseCount
    }

    /**
     * Synchronized because each call reads and mutates the shared caches history.
     */
    @Synchronized
    fun pickEvictionCandidate(): File? {
        val cache = _lruCache ?: return null
        val totalFiles = ArrayList<File>(30)
        val notUsedFileList = ArrayList<File>(30)
        var lastFile: File? = null

        // Material mp4 files are scanned first; selectCacheFile fills both lists and returns the
        // file matching the most recently returned name.
        val sparseMedia = File(getMaterialDir())
            .listFiles()
            ?.filter { it.path.endsWith("mp4") }
            ?.let { selectCacheFile(it, totalFiles, notUsedFileList) }
        lastFile = sparseMedia

        val cached = cache.directory.listFiles()
            ?.filter { !it.path.contains("journal") && !it.name.endsWith(".tmp") }
            ?.let { selectCacheFile(it, totalFiles, notUsedFileList) }
        // lastFile ends as the cache-folder match when there is one, otherwise the material match.
        if (cached != null) lastFile = cached
        // Once every file has been returned before, the history is reset so the next round starts
        // fresh; this call still picks from totalFiles.
        if (notUsedFileList.isEmpty()) {
            caches.clear()
        }
        // Dropping the previous pick avoids returning the same file twice in a row, unless it is
        // the only file. For example, with files a, b, c all in history and c last, the history is
        // cleared, c is removed, and the pick is a or b.
        if (totalFiles.size > 1) {
            if (lastFile != null) {
                totalFiles.remove(lastFile)
            }
        }
        val head = if (notUsedFileList.isEmpty()) totalFiles else notUsedFileList
        // Null when neither folder has any candidate.
        val next = head.randomOrNull()
        next?.name?.let { caches.add(it) }
        return next
    }

    //本次已缓存的文件，避免下次选到重复的
    private val caches = ArrayList<String>()

    @Throws(IOException::class)
    fun removeFromCache(url: String) {
        _lruCache?.remove(MediaTextUtils.md5(url))
    }

    /**
     * The input stream is closed by copyStreamToFile, or directly when no editor is available. The
     * commit runs only if the copy finishes without throwing; otherwise the edit is aborted.
     */
    fun saveToCache(url: String, data: InputStream) {
        _lruCache?.let { c ->
            val ed = c.edit(MediaTextUtils.md5(url)) ?: run { data.close(); return }
            try {
                val file = ed.getFile(0)
                copyStreamToFile(data, file)
                ed.commit()
            } finally {
                // A no-op after commit. If the copy throws, the partial entry is discarded and the
                // exception still propagates.
                ed.abortUnlessCommitted()
            }
        }
    }

    companion object FileKeyResolver {
        /**
         * An existing file inside the material directory is returned with a null key. For any
         * other file, the key is the name before the first dot (for example "abc.0" gives "abc"),
         * and the file is looked up through BackgroundProvide.downloadHelper.
         */
        fun resolve(file: File): Pair<String?, File?> {
            if (file.path.contains(getMaterialDir()) && file.exists()) {
                return null to file
            }
            val key = file.name.split(".").getOrElse(0) { "" }
            val cached = BackgroundProvide.downloadHelper.getCachedFileByKey(key)
            return key to cached
        }
    }

    /**
     * Appends every file to totalFiles and the ones whose names are not yet in history to
     * notUsedFiles. It returns the last file whose name contains the most recent history entry, or
     * null when the history is empty.
     */
    private fun selectCacheFile(
        files: List<File>,
        totalFiles: MutableList<File>,
        notUsedFiles: MutableList<File>,
    ): File? {
        val last = caches.lastOrNull()
        var chosen: File? = null
        files.forEach { file ->
            totalFiles.add(file)
            if (!caches.contains(file.name)) {
                notUsedFiles.add(file)
            }
            if (!last.isNullOrBlank() && file.name.contains(last)) {
                chosen = file
            }
        }
        return chosen
    }

    @Throws(IOException::class)
    private fun copyStreamToFile(inputStream: InputStream, outputFile: File) {
        // Both streams are closed by use even when a read or write throws; data is copied in 10
        // KiB chunks.
        inputStream.use { input ->
            BufferedOutputStream(FileOutputStream(outputFile)).use { bufferedOutput ->
                val buffer = ByteArray(10 * 1024)
                var bytesRead: Int
                while (input.read(buffer).also { bytesRead = it } != -1) {
                    bufferedOutput.write(buffer, 0, bytesRead)
                }
            }
        }
    }

}
