package com.music.player.feature.scan

import android.net.Uri
import android.os.Environment
import androidx.collection.ArrayMap
import androidx.documentfile.provider.DocumentFile
import app.core.FileUtils
import app.core.MediaFileFilter5
import app.core.MediaItem
import app.core.ScanFileFilter
import app.core.SupportedFormats
import com.music.player.app.MusicPlayerApplication
import com.music.player.feature.scan.files.ScanDocumentFile
import com.music.player.feature.scan.files.ScanFile
import java.io.File
import java.util.Locale

/**
 * Walks storage for media files. Every result is keyed by the lower-cased uri string, the way the
 * media table keys its rows, so MediaScannerHelper.removeExistingFiles can drop the known ones.
 * Folders are entered only when the filter accepts them.
 */
class FolderScanner private constructor() {

    /** Media of the primary storage; the folders holding media the system skips go to [handleFilterFolder]. */
    fun scanLocalFolders(handleFilterFolder: (List<String>) -> Unit): Map<String, MediaItem> {
        return scanRoots(listOf(Environment.getExternalStorageDirectory()), handleFilterFolder)
    }

    /** Media of every mounted storage volume (primary storage and cards). */
    fun scanAllFolders(handleFilterFolder: (List<String>) -> Unit): Map<String, MediaItem> {
        return scanRoots(storageRoots(), handleFilterFolder)
    }

    /** Video files only, from every storage volume. */
    fun scanVideoFiles(): Map<String, MediaItem> {
        val out = ArrayMap<String, MediaItem>()
        val filter = MediaFileFilter5()
        for (root in storageRoots()) {
            collect(ScanFile(root), filter, true, out, null)
        }
        out.retainAll(out.filterValues { isVideoFile(it) }.keys)
        return out
    }

    /**
     * Media under the folders the user granted through the storage access framework. A full scan
     * goes down every accepted folder; otherwise only the files right in each granted folder count.
     */
    fun scanAuthorizedUris(filter: ScanFileFilter, uris: List<Uri>, isFullScan: Boolean): Map<String, MediaItem> {
        val out = ArrayMap<String, MediaItem>()
        val context = MusicPlayerApplication.getAppContext()
        for (uri in uris) {
            val tree = try {
                DocumentFile.fromTreeUri(context, uri)
            } catch (e: IllegalArgumentException) {
                null
            } ?: continue
            if (tree.canRead()) {
                collect(ScanDocumentFile(tree), filter, isFullScan, out, null)
            }
        }
        return out
    }

    private fun scanRoots(roots: List<File>, handleFilterFolder: (List<String>) -> Unit): ArrayMap<String, MediaItem> {
        val out = ArrayMap<String, MediaItem>()
        val folders = LinkedHashSet<String>()
        val filter = MediaFileFilter5()
        for (root in roots) {
            collect(ScanFile(root), filter, true, out, folders)
        }
        handleFilterFolder(folders.toList())
        return out
    }

    private fun collect(
        folder: MediaItem,
        filter: ScanFileFilter,
        deep: Boolean,
        out: ArrayMap<String, MediaItem>,
        folders: MutableSet<String>?
    ) {
        val children = folder.listFiles() ?: return
        // a folder the system's media scan skips (a .nomedia file in it, or a hidden folder above it)
        // is the one a full scan hands on to be filtered: its songs stay hidden until the user unhides it
        val skipped = folders != null && (children.any { it.name == ".nomedia" } || FileUtils.hasHiddenParent(File(folder.path)))
        for (child in children) {
            if (!filter.accept(child)) continue
            if (child.isDirectory) {
                if (deep) collect(child, filter, true, out, folders)
            } else {
                out[child.uri.toString().lowercase(Locale.ENGLISH)] = child
                if (skipped) folders?.add(folder.path)
            }
        }
    }

    private fun isVideoFile(item: MediaItem): Boolean {
        val name = item.name.lowercase(Locale.ENGLISH)
        val dot = name.lastIndexOf('.')
        return dot >= 0 && SupportedFormats.VIDEO_EXTENSIONS.contains(name.substring(dot))
    }

    /** The roots of the mounted volumes, found above each volume's app-specific files folder. */
    private fun storageRoots(): List<File> {
        val roots = LinkedHashSet<File>()
        roots.add(Environment.getExternalStorageDirectory())
        val dirs = MusicPlayerApplication.getAppContext().getExternalFilesDirs(null)
        for (dir in dirs) {
            val path = dir?.absolutePath ?: continue
            val index = path.indexOf("/Android/data/")
            if (index > 0) roots.add(File(path.substring(0, index)))
        }
        return roots.toList()
    }

    companion object {
        @JvmStatic
        val instance: FolderScanner by lazy { FolderScanner() }
    }
}
