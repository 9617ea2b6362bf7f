package app.core

import com.google.android.gms.auth.api.signin.GoogleSignInAccount
import com.google.api.services.drive.model.About
import com.google.api.services.drive.model.File
import kotlin.jvm.Synchronized

/**
 * Cached Google Drive state of a signed-in [account].
 */
class DriveCache(val account: GoogleSignInAccount) {
    var files: MutableList<File>? = null
        /**
         * The setter takes the same instance lock as appendFiles and addFile.
         */
        @Synchronized set

    var storageQuota: About.StorageQuota? = null

    val driveMedia: MutableList<DriveFileItem> = mutableListOf()

    val fileIndex = UploadDispatcher()

    val thumbCache = DownloadDispatcher()

    @Synchronized
    fun appendFiles(list: List<File>?) {
        if (list.isNullOrEmpty()) {
            return
        }

        // Nothing is appended while files is null; files must be assigned first.
        files?.addAll(list)
    }

    /**
     * After this, appendFiles and addFile change nothing until files is assigned again.
     */
    fun clear() {
        files = null
        storageQuota = null
        fileIndex.shutdown()
        thumbCache.shutdown()
    }

    /**
     * Adds [file] in front of the cached files unless a file with the same id is cached,
     * and counts its size into the storage usage.
     */
    @Synchronized
    fun addFile(file: File) {
        // Matched by id, so re-adding a file neither moves it nor counts its size twice.
        val existed = files?.find { it.id == file.id }
        if (existed == null) {
            files?.add(0, file)
            // Null usage counts as 0: usage 100 plus a 20-byte file gives 120. A null storageQuota
            // is left untouched.
            val usage = storageQuota?.usage ?: 0L
            storageQuota?.usage = usage + (file.getSize() ?: 0L)
        }
    }

    fun replaceDriveMedia(items: List<DriveFileItem>) {
        driveMedia.clear()
        driveMedia.addAll(items)
    }
}
