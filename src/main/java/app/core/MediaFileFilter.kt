/*
 * Filters scanned files: File inputs use the ScanFileFilter default, and MediaItem inputs pass
 * only if MediaScanConfig.isPlayableMedia accepts them.
 */
package app.core

import java.io.File

object MediaFileFilter : ScanFileFilter {

    override fun accept(file: File): Boolean {
        return super.accept(file)
    }

    override fun accept(file: MediaItem): Boolean {
        return MediaScanConfig.isPlayableMedia(file)
    }
}
