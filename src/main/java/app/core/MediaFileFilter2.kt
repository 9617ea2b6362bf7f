package app.core

import java.util.Locale

class MediaFileFilter2 : ExtendedFileFilter {
    var mediaCount: Int = 0
    var hiddenFolderCount: Int = 0

    override fun filter(file: MediaItem): Boolean {
        if (!file.isFolder()) {
            if (!ScanLimits.isPlayableMedia(file)) {
                return false
            }
            val lowerCaseName = file.getName().lowercase(Locale.ENGLISH)
            // Taken from the first dot, so multi-dot names keep every suffix, e.g. "song.live.mp3"
            // gives ".live.mp3".
            val firstDotIndex = lowerCaseName.indexOf(".")
            // Non-folders with no dot in the name are always rejected.
            if (firstDotIndex == -1) {
                return false
            }
            val extension = lowerCaseName.substring(firstDotIndex)
            return !((!(SupportedFormats.ALLOWED.contains(extension) && BlacklistChecker.isBlacklisted(
                file.getPath()
            ))
                    && !SupportedFormats.EXCLUDED.contains(extension)) || SupportedFormats.HIDDEN.contains(
                extension
            ))
        }
        // Folders pass only when marked as video; hidden ones are counted and logged whatever the
        // result.
        val isVideoFolder = file.isVideo()
        if (file.isHidden()) {
            hiddenFolderCount++
            val analytics = Analytics
            val path = file.getFile().getPath()
            analytics.log("MediaScanning", "scanHideFolders", "hidden folder path:$path")
        }
        return isVideoFolder
    }
}
