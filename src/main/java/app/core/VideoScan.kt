/*
 * The video variant of ActiveScan, which uses a folder filter only. onPrepare snapshots the stored
 * filter, writes the base class's filters over it and reloads media. onCancelled restores the
 * snapshot and reloads.
 */
package app.core

import com.music.player.feature.scan.ActiveScan
import com.music.player.feature.scan.MediaScanner
import com.music.player.media.MediaLibraryManager
import com.music.player.media.MediaWrapper

object VideoScan : ActiveScan() {

    override fun getScanKey(): String {
        return "key_active_scan_video"
    }

    override fun getScanData(): ScanData {
        // The first count is the number of unmarked online media items, and the second count is
        // always 0.
        return ScanData(MediaLibraryManager.getInstance().getUnmarkedOnlineMedia().size, 0)
    }

    override fun queryMedia(): List<MediaWrapper> {
        return MediaScanner.instance.getVideoMedias()
    }

    private val filterFolders: MutableList<String> = ArrayList()

    override fun onScanStarting() {
        // Set to true when AudioScan or the media scanner is already scanning as this scan starts.
        filtersChanged = AudioScan.scanning || MediaScanner.instance.isScanning
        ScanTracker.reportScanFilter("start", "video_scan_filter_setting", filtersChanged)
    }

    override fun onCancelled() {
        AppPrefs.setStringListPref("key_video_scan_filter", filterFolders)
        MediaScanner.instance.loadAllMedias()
    }

    override fun onScanComplete() {
        ScanTracker.reportScanFilter("complete", "video_scan_filter_setting", filtersChanged)
    }

    override fun onPrepare() {
        filterFolders.clear()
        filterFolders.addAll(AppPrefs.getFilterFolders("key_video_scan_filter"))

        val filters = this.filters
        // If filters is null, the stored filter is left unchanged, and only the media reload
        // follows.
        if (filters != null) AppPrefs.setStringListPref("key_video_scan_filter", filters)
        MediaScanner.instance.loadAllMedias()
    }

}
