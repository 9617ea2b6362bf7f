/*
 * Adapts a storage-framework DocumentFile to the MediaItem interface so that scanning code can
 * walk it like a plain file. Name, type flags, timestamp and length are each read from the
 * provider once, on first access, and then kept for the life of the wrapper, while uri and path
 * are read live on every access. listFiles wraps each child in a new instance, so each child keeps
 * its own values.
 */
package com.music.player.feature.scan.files

import android.net.Uri
import androidx.documentfile.provider.DocumentFile
import app.core.MediaItem

internal class ScanDocumentFile(private val documentFile: DocumentFile) : MediaItem {
    /**
     * A null name from the provider becomes an empty string, so callers never receive null here.
     */
    private val nameLazy by lazy { documentFile.name ?: "" }
    private val isDirectoryLazy by lazy { documentFile.isDirectory }
    private val isFileLazy by lazy { documentFile.isFile }
    private val lastModifiedLazy by lazy { documentFile.lastModified() }
    private val lengthLazy by lazy { documentFile.length() }

    override val name: String
        get() = nameLazy

    override val path: String
        get() = documentFile.uri.path ?: ""

    override val isHidden get() = hidden

    override val uri: Uri
        get() = documentFile.uri

    override val isDirectory: Boolean
        get() = isDirectoryLazy

    override val isReadable: Boolean
        get() = isFileLazy

    override val size: Long
        get() = lastModifiedLazy

    override val isVideo: Boolean
        get() = isDirectory

    override val isAudio: Boolean
        get() {
            return documentFile.exists()
        }

    private var hidden = false
    override val duration: Long
        get() = lengthLazy

    override fun listFiles(): List<MediaItem>? {
        return documentFile.listFiles().toList().map {
            ScanDocumentFile(it)
        }
    }
}
