/*
 * Decides which scanned items to keep. A file must be playable and have an allowed extension on an
 * allowed path, and that extension must not be excluded or hidden. A directory is kept only when
 * it is flagged as video. Hidden directories are also counted and logged.
 */
package app.core

import java.util.Locale

class MediaFileFilter2 : ScanFileFilter {
    var mediaCount: Int = 0
    var hiddenFolderCount: Int = 0

    override fun accept(file: MediaItem): Boolean {
        if (!file.isDirectory) {
            if (!MediaScanConfig.isPlayableMedia(file)) {
                return false
            }
            // The English locale keeps lowercasing the same whatever the device language is.
            val lowerCaseName = file.name.lowercase(Locale.ENGLISH)
            val firstDotIndex = lowerCaseName.indexOf(".")
            if (firstDotIndex == -1) {
                return false
            }
            // The extension runs from the first dot, so "song.remix.mp3" yields ".remix.mp3",
            // which must match the format sets as a whole.
            val extension = lowerCaseName.substring(firstDotIndex)
            // A file is accepted only when its extension is in ALLOWED, its path passes
            // BlacklistChecker, and its extension is in neither EXCLUDED nor HIDDEN.
            return !((!(SupportedFormats.ALLOWED.contains(extension) && BlacklistChecker.isAllowed(
                file.path
            ))
                    || SupportedFormats.EXCLUDED.contains(extension)) || SupportedFormats.HIDDEN.contains(
                extension
            ))
        }
        val isVideoFolder = file.isVideo
        // A hidden directory is counted and logged, but whether it is accepted still depends only
        // on isVideo.
        if (file.isHidden) {
            hiddenFolderCount++
            val path = file.path
            Analytics.log("MediaScanning", "scanHideFolders", "hidden folder path:$path")
        }
        return isVideoFolder
    }
}
