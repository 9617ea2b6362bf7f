/*
 * The audio variant of ActiveScan: it reports audio and lyric counts, queries audio media, and
 * applies the scan filter settings for a scan. onPrepare first snapshots the current filter
 * preferences into private fields. It then writes the base class's filters, showResult, autoStart,
 * progressInterval and maxProgress into those preferences and reloads media. onCancelled writes
 * the snapshot back and reloads again. onCallbackReady fills those base fields from the stored
 * preferences, and the start and complete hooks report the filter settings to ScanTracker.
 */
package app.core

import com.music.player.feature.scan.ActiveScan
import com.music.player.feature.scan.MediaScanner
import com.music.player.media.MediaLibraryManager
import com.music.player.media.MediaWrapper

object AudioScan : ActiveScan() {

    override fun getScanKey(): String {
        return "key_active_scan_audio"
    }

    override fun getScanData(): ScanData {
        val audioMedias = MediaLibraryManager.getInstance().getLocalAudioItems()
        val lyricMedias = ArrayList<MediaWrapper>()
        // The first count includes every returned item, while the second counts only non-null
        // items with lyrics. For example, 10 items where 3 have lyrics gives ScanData(10, 3).
        for (audioMedia: MediaWrapper? in audioMedias) {
            if (audioMedia?.getLyrics() != null) {
                lyricMedias.add(audioMedia)
            }
        }
        return ScanData(audioMedias.size, lyricMedias.size)
    }

    /**
     * Holds the folder filter snapshot taken in onPrepare, which onCancelled restores.
     */
    private val filterFolders: MutableList<String> = ArrayList()

    /**
     * The snapshot fields start at true, true, 60 and 100. If onCancelled runs before any
     * onPrepare, these defaults are what it writes.
     */
    private var filterByTime = true

    private var filterByLength = true

    private var filterTimeValue = 60

    private var filterSizeValue = 100

    override fun queryMedia(): List<MediaWrapper> {
        return MediaScanner.instance.getAudioMedias()
    }

    override fun onCallbackReady() {
        super.onCallbackReady()
        filters = SearchHistory.getFilterFolders("key_scan_filter_folder")
        showResult = PreferencesProvider.sharedPreferences.getBoolean("scan_filter_by_time", true)
        autoStart = PreferencesProvider.sharedPreferences.getBoolean("scan_filter_by_length", true)
        progressInterval = MediaScanConfig.getFilterTimeValue()
        maxProgress = MediaScanConfig.getFilterSizeValue()

    }

    override fun onScanStarting() {
        // filtersChanged records whether VideoScan or the media scanner is already scanning when
        // this scan starts.
        filtersChanged = VideoScan.scanning || MediaScanner.instance.isScanning
        // Time is reported in seconds and size in kilobytes. For example, 60000 ms and 102400
        // bytes are reported as 60 and 100. A null filters list is reported as an empty string.
        ScanTracker.reportScanFilter("start", "music_scan_filter_setting", filtersChanged,
            filters?.joinToString("| ") ?: "",
            MediaScanConfig.getFilterTimeMs() / 1000, MediaScanConfig.getFilterSizeBytes() / 1024)
    }

    override fun onCancelled() {
        val pref = PreferencesProvider.sharedPreferences.edit()
        pref.putBoolean("scan_filter_by_time", filterByTime)
        pref.putBoolean("scan_filter_by_length", filterByLength)
        pref.putInt("scan_filter_time_value", filterTimeValue)
        pref.putInt("scan_filter_size_value", filterSizeValue)
        pref.apply()
        SearchHistory.setStringListPref("key_scan_filter_folder", filterFolders)
        MediaScanner.instance.loadAllMedias()
    }

    override fun onScanComplete() {
        ScanTracker.reportScanFilter("complete", "music_scan_filter_setting", filtersChanged,
            filters?.joinToString("| ") ?: "",
            MediaScanConfig.getFilterTimeMs() / 1000, MediaScanConfig.getFilterSizeBytes() / 1024)
    }

    override fun onPrepare() {
        filterByTime = PreferencesProvider.sharedPreferences.getBoolean("scan_filter_by_time", true)
        filterByLength = PreferencesProvider.sharedPreferences.getBoolean("scan_filter_by_length", true)
        filterTimeValue = MediaScanConfig.getFilterTimeValue()
        filterSizeValue = MediaScanConfig.getFilterSizeValue()
        filterFolders.clear()
        filterFolders.addAll(SearchHistory.getFilterFolders("key_scan_filter_folder"))
        val filters = filters
        if (filters != null) SearchHistory.setStringListPref("key_scan_filter_folder", filters)
        val pref = PreferencesProvider.sharedPreferences.edit()
        pref.putBoolean("scan_filter_by_time", showResult)
        pref.putBoolean("scan_filter_by_length", autoStart)
        pref.putInt("scan_filter_time_value", progressInterval)
        pref.putInt("scan_filter_size_value", maxProgress)
        pref.apply()
        MediaScanner.instance.loadAllMedias()
    }

}
