/*
 * A scan filter that accepts a media item only when MediaScanConfig supports the format of its
 * path.
 */
package app.core

object MediaFileFilter4 : ScanFileFilter {

    override fun accept(file: MediaItem): Boolean {
        return MediaScanConfig.isFormatSupported(file.path)
    }
}
