package app.core

import java.util.Locale

/** Lets visible directories and playable media files with a supported, non-excluded extension pass. */
class MediaFileFilter3 : ScanFileFilter {
    override fun accept(file: MediaItem): Boolean {
        // Hidden entries are rejected first, so hidden directories never pass.
        if (file.isHidden) return false
        if (file.isDirectory) return true
        if (!MediaScanConfig.isPlayableMedia(file)) return false
        // English locale keeps case mapping independent of the device language.
        val name = file.name.lowercase(Locale.ENGLISH)
        // The extension starts at the first dot, so "a.b.mp3" gives ".b.mp3".
        val i = name.indexOf(".")
        if (i == -1) return false
        val extension = name.substring(i)
        return extension in SupportedFormats.supported && extension !in SupportedFormats.excluded
    }
}
