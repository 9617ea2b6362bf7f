/*
 * Wraps MediaMetadataRetriever so a regular file whose path isPrivateFilePath accepts is read
 * through FileMediaDataSource on API 23 and later, or through a cache copy from
 * FileUtils3.copyToCache on older versions. That copy is kept in tempFile until release deletes
 * it, and release sets released so finalize does not release a second time. Other paths go
 * straight to setDataSource.
 */
package app.core

import android.content.Context
import android.media.MediaMetadataRetriever
import android.os.Build
import android.text.TextUtils
import java.io.File

class CachedMetadataRetriever : MediaMetadataRetriever() {
    private var tempFile: File? = null
    private var released = false
    protected override fun finalize() {
        if (!released) {
            super.release()
        }
    }

    override fun release() {
        super.release()
        if (tempFile != null) {
            tempFile!!.delete()
            tempFile = null
        }
        released = true
    }

    fun setDataSourceSafely(
        context: Context?,
        path: String?
    ) {
        // With no context or an empty path, nothing is set and no exception is thrown.
        if (context == null || TextUtils.isEmpty(path)) {
            return
        }
        val file = File(path)
        if (file.isFile) {
            if (isPrivateFilePath(path!!)) {
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
                    setDataSource(FileMediaDataSource(path))
                } else {
                    val cacheFile = FileUtils3.copyToCache(
                        context,
                        path
                    )
                    // If the copy fails, no data source is set and the method still returns.
                    if (cacheFile != null) {
                        setDataSource(cacheFile.absolutePath)
                    }
                    tempFile = cacheFile
                }
                return
            }
        }
        setDataSource(path)
    }
}
