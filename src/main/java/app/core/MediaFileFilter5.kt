/*
 * Scan filter that decides which items a media scan keeps: hidden items are rejected, directories
 * pass only if flagged as video, and playable files need a supported extension, must pass the
 * blacklist and must not be excluded.
 */
package app.core

import java.util.Locale

class MediaFileFilter5 : ScanFileFilter {

    override fun accept(file: MediaItem): Boolean {
        val hidden = file.isHidden

        return if (!hidden) {
            if (file.isDirectory) file.isVideo
            else if (MediaScanConfig.isPlayableMedia(file)) {
                val name = file.name
                val lowToUpCase = name.lowercase(Locale.ENGLISH)
                // The extension runs from the first dot, so "song.remix.mp3" yields ".remix.mp3",
                // which must match a supported entry as a whole.
                val extensionRegex = lowToUpCase.indexOf(".")
                extensionRegex != -1
                        && SupportedFormats.supportedExtensions.contains(
                    lowToUpCase.substring(extensionRegex)
                    //后缀名范围之内的且没有被排除掉的
                )
                        //是否系统媒体扫描的过滤黑名单
                        && BlacklistChecker.isAllowed(file.path)
                        && (!SupportedFormats.excludedExtensions.contains(lowToUpCase.substring(extensionRegex)))
            } else false
        } else false
    }
}
