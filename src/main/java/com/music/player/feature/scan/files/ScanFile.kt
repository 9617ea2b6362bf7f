/*
 * Adapts a java.io.File to MediaItem for the scanner. Apart from the cached name, every property
 * asks the file system again on each access, so results follow changes on disk. listFiles wraps
 * each child in a new ScanFile.
 */
package com.music.player.feature.scan.files

import android.net.Uri
import android.os.Build
import java.io.File
import app.core.MediaItem

internal class ScanFile(private val file: File) : MediaItem {
    private val nameLazy by lazy { file.name ?: "" }
    override val name: String
        get() = nameLazy

    override val path: String
        get() = file.path ?: ""

    override val isHidden: Boolean
        get() = file.isHidden

    override val uri: Uri
        get() = Uri.fromFile(file)

    override val isDirectory: Boolean
        get() = file.isDirectory

    override val isReadable: Boolean
        get() = file.isFile

    override val size: Long
        get() = file.lastModified()

    override val isVideo: Boolean
        get() = isDirectory &&
                // From Android R on, hidden directories are skipped
                (!file.isHidden || Build.VERSION.SDK_INT < Build.VERSION_CODES.R)


    override val isAudio: Boolean
        get() {
            return file.exists()
        }

    override val duration: Long
        get() = file.length()

    override fun listFiles(): List<MediaItem>? {
        // File.listFiles returns null when the path is not a directory or cannot be read, and the
        // safe call passes that null on rather than an empty list.
        return file.listFiles()?.map {
            ScanFile(it)
        }
    }
}
