/*
 * Lets a FileFilter decide by wrapping each File in ScanFile and calling accept(MediaItem).
 */
package app.core

import com.music.player.feature.scan.files.ScanFile
import java.io.File
import java.io.FileFilter

interface ScanFileFilter : FileFilter {
    override fun accept(file: File) = accept(ScanFile(file))
    fun accept(file: MediaItem): Boolean
}
