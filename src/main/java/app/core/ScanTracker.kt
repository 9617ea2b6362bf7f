/*
 * Sends media-scan analytics as "MediaScan" events, each built by event() with an action that
 * names what happened. The companion object holds all state and methods, and the class itself
 * cannot be constructed. startTrack records a start time for each Track, and endTrack takes that
 * time back out to report the pass's duration. setScanning and reportScanFinished set a scanning
 * flag that trackScanBatch attaches to each batch report.
 */
package app.core


/**
 * Analytics of the media scan: its start, folder passes, results and errors, and the refreshes
 * users start from the lists. Each report is one "MediaScan" event whose action says what
 * happened.
 */
class ScanTracker private constructor() {

    /** One folder pass of a scan: the scanned uri (null for all storage) and whether it is full. */
    data class Track(val scanUri: String?, val isFullScan: Boolean)

    /**
     * Inside the companion, this is the companion object itself, so Java callers reach the same
     * static methods through either field.
     */
    companion object {
        @JvmField
        val INSTANCE = this

        @JvmField
        val instance = this

        @Volatile
        private var scanning = false
        /**
         * Keyed by Track's data-class equality, so two tracks with the same uri and flag share one
         * entry, and a second startTrack before endTrack replaces the first start time; every
         * access locks on the map.
         */
        private val trackStarts = HashMap<Track, Long>()

        private fun event(action: String): EventBuilder =
            AnalyticsEvent.create().setEventName("MediaScan").setAction(action)

        @JvmStatic
        fun setScanning(isScanning: Boolean) {
            scanning = isScanning
        }

        @JvmStatic
        fun reportError(message: String?, type: String?) {
            event("error").addParam("error_type", type).addParam("message", message).send()
        }

        @JvmStatic
        fun trackError(message: String?, type: String?) = reportError(message, type)

        @JvmStatic
        fun trackEvent(message: String?, type: String?) {
            event("event").addParam("event_type", type).addParam("message", message).send()
        }

        @JvmStatic
        fun reportScanStart(scanScene: String?, positionSource: String?) {
            event("scan_start").addParam("scan_scene", scanScene).addParam("position_source", positionSource).send()
        }

        @JvmStatic
        fun reportScanFinished(duration: Long, scanScene: String?, newCount: Int, folderCount: Int?, systemCount: Int?) {
            // Finishing clears the flag even when setScanning(false) is never called, so later
            // batches report scanning as false.
            scanning = false
            event("scan_finished").addParam("duration", duration).addParam("scan_scene", scanScene)
                .addParam("new_count", newCount).addParam("folder_count", folderCount)
                .addParam("system_count", systemCount).send()
        }

        @JvmStatic
        fun reportScanResult(audio: List<*>, video: List<*>, updatedCount: Int, videoUpdatedCount: Int) {
            event("scan_result").addParam("audio_count", audio.size).addParam("video_count", video.size)
                .addParam("updated_count", updatedCount).addParam("video_updated_count", videoUpdatedCount).send()
        }

        @JvmStatic
        @JvmOverloads
        fun reportScanFilter(
            action: String, positionSource: String?, filtersChanged: Boolean,
            filters: String? = null, minDurationSeconds: Long? = null, minSizeKb: Long? = null
        ) {
            // The action becomes part of the event name, so action "save" is sent as
            // "scan_filter_save".
            event("scan_filter_$action").addParam("position_source", positionSource)
                .addParam("filters_changed", filtersChanged).addParam("filters", filters)
                .addParam("min_duration", minDurationSeconds).addParam("min_size", minSizeKb).send()
        }

        @JvmStatic
        fun createTrack(scanUri: String?, isFullScan: Boolean) = Track(scanUri, isFullScan)

        @JvmStatic
        fun startTrack(track: Track) {
            synchronized(trackStarts) { trackStarts[track] = System.currentTimeMillis() }
        }

        /** Reports the pass with its file count and, when it was started, its duration. */
        @JvmStatic
        fun endTrack(track: Track, fileCount: Int) {
            // Reads and clears the entry under one lock; a track never started, or already ended,
            // gives null, so duration is sent as null. A start at 1000 ms ended at 4500 ms sends
            // 3500.
            val start = synchronized(trackStarts) { trackStarts.remove(track) }
            event("folder_scan").addParam("scan_uri", track.scanUri).addParam("full_scan", track.isFullScan)
                .addParam("file_count", fileCount)
                .addParam("duration", start?.let { System.currentTimeMillis() - it }).send()
        }

        @JvmStatic
        fun trackRemoved(count: Int) {
            // A count of zero or below sends nothing.
            if (count > 0) event("media_removed").addParam("count", count).send()
        }

        @JvmStatic
        fun trackScanBatch(count: Int) {
            event("scan_batch").addParam("count", count).addParam("scanning", scanning).send()
        }

        @JvmStatic
        fun trackRefresh(positionSource: String?) {
            event("refresh").addParam("position_source", positionSource).send()
        }

        @JvmStatic
        fun trackPageView(positionSource: String?) {
            event("page_view").addParam("position_source", positionSource).send()
        }

        /**
         * The same "refresh" event as trackRefresh.
         */
        @JvmStatic
        fun trackSource(positionSource: String?) = trackRefresh(positionSource)
    }
}
