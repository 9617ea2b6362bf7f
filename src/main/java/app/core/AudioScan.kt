package app.core

import com.music.player.feature.scan.ActiveScan
import com.music.player.feature.scan.MediaScanner
import com.music.player.media.MediaLibraryManager
import com.music.player.media.MediaWrapper

/**
 * Audio scan tracked under its own key; keeps scan filter settings in preferences and restores
 * them if the scan is cancelled.
 */
object AudioScan : ActiveScan() {

    override fun getScanKey(): String {
        return "key_active_scan_audio"
    }

    override fun getScanData(): ScanData {
        // The total counts null entries too; only non-null items with lyrics add to the second
        // count.
        val audioMedias = MediaLibraryManager.getInstance().getLocalAudioItems()
        val lyricMedias = ArrayList<MediaWrapper>()
        for (audioMedia: MediaWrapper? in audioMedias) {
            if (audioMedia?.getLyrics() != null) {
                lyricMedias.add(audioMedia)
            }
        }
        return ScanData(audioMedias.size, lyricMedias.size)
    }

    private val filterFolders: MutableList<String> = ArrayList()

    /**
     * Defaults match the preference defaults read in onPrepare.
     */
    private var filterByTime = true

    private var filterByLength = true

    private var filterTimeValue = 60

    private var filterSizeValue = 100

    override fun queryMedia(): List<MediaWrapper> {
        return MediaScanner.getInstance().audioMedias
    }

    override fun onCallbackReady() {
        super.onCallbackReady()
        setFilters(AppPrefs.getFilterFolders("key_scan_filter_folder"))
        // Defaults to true when the preference has never been written.
        setShowResult(PreferencesProvider.sharedPreferences.getBoolean("scan_filter_by_time", true));
        setAutoStart(PreferencesProvider.sharedPreferences.getBoolean("scan_filter_by_length", true));
        setProgressInterval(MediaScanConfig.getFilterTimeValue())
        setMaxProgress(MediaScanConfig.getFilterSizeValue())

    }

    override fun onScanStarting() {
        setFiltersChanged(VideoScan.isScanning() || MediaScanner.getInstance().isScanning)
        // Time limit is divided by 1000 and size by 1024 before reporting, e.g. 90000 gives 90 and
        // 102400 gives 100. Null filters report as an empty string.
        ScanTracker.reportScanFilter("start", "music_scan_filter_setting", hasFiltersChanged(),
            getFilters()?.joinToString("| ") ?: "",
            MediaScanConfig.getTimeLimit() / 1000, MediaScanConfig.getSizeLimit() / 1024)
    }

    /**
     * Writes back the values captured in onPrepare, so cancelling undoes what onPrepare stored.
     */
    override fun onCancelled() {
        val pref = PreferencesProvider.sharedPreferences.edit()
        pref.putBoolean("scan_filter_by_time", filterByTime)
        pref.putBoolean("scan_filter_by_length", filterByLength)
        pref.putInt("scan_filter_time_value", filterTimeValue)
        pref.putInt("scan_filter_size_value", filterSizeValue)
        pref.apply()
        AppPrefs.setStringListPref("key_scan_filter_folder", filterFolders)
        MediaScanner.getInstance().loadAllMedias()
    }

    override fun onScanComplete() {
        ScanTracker.reportScanFilter("complete", "music_scan_filter_setting", hasFiltersChanged(),
            getFilters()?.joinToString("| ") ?: "",
            MediaScanConfig.getTimeLimit() / 1000, MediaScanConfig.getSizeLimit() / 1024)
    }

    override fun onPrepare() {
        // Snapshot the current values first; the writes below overwrite them, and onCancelled
        // needs the old ones.
        filterByTime = PreferencesProvider.sharedPreferences.getBoolean("scan_filter_by_time", true)
        filterByLength = PreferencesProvider.sharedPreferences.getBoolean("scan_filter_by_length", true)
        filterTimeValue = MediaScanConfig.getFilterTimeValue()
        filterSizeValue = MediaScanConfig.getFilterSizeValue()
        filterFolders.clear()
        filterFolders.addAll(AppPrefs.getFilterFolders("key_scan_filter_folder"))
        val filters = getFilters()
        // With null filters the stored folder list is left as is.
        if (filters != null) AppPrefs.setStringListPref("key_scan_filter_folder", filters)
        val pref = PreferencesProvider.sharedPreferences.edit()
        pref.putBoolean("scan_filter_by_time", isShowResult)
        pref.putBoolean("scan_filter_by_length", isAutoStart)
        pref.putInt("scan_filter_time_value", progressInterval)
        pref.putInt("scan_filter_size_value", maxProgress)
        pref.apply()
        MediaScanner.getInstance().loadAllMedias()
    }

}
