/*
 * Runs media scans for a single shared scanner and keeps the media database and the library cache
 * in step with what it finds. startScan checks permission, whether a scan is running and a
 * five-second throttle, then queues runScan on a one-thread executor. runScan does either a first
 * scan, when a preference flag asks for one, or a fast MediaStore scan, and then a full scan of
 * folders. The volatile flags and scanStartTime are shared between calling threads and the scan
 * thread: onScanStart sets them, and onScanFinished clears them, posts the scan-bar result and
 * schedules a main-thread refresh. scanFile and scanUris take single files or URI lists through
 * the same database and library path.
 */
package com.music.player.feature.scan

import android.media.MediaScannerConnection
import android.content.SharedPreferences
import android.net.Uri
import android.os.Build
import androidx.collection.ArrayMap
import app.core.Analytics
import app.core.AppLog
import app.core.AppPrefs
import app.core.EventBus
import app.core.MediaFileFilter5
import app.core.MediaItem
import app.core.PermissionHelper
import app.core.PrefsHelper
import app.core.PreferencesProvider
import app.core.ProcessHelper
import app.core.ScanTracker
import app.core.ThreadPools
import app.core.WatchDogReporter
import com.music.player.app.MusicPlayerApplication
import com.music.player.eventbus.ReScanEvent
import com.music.player.eventbus.ScanMediaEvent
import com.music.player.media.MediaDatabase
import com.music.player.media.MediaLibraryManager
import com.music.player.media.MediaScanNotificationManager
import com.music.player.media.MediaWrapper
import com.music.player.media.MediaWrapperUtils
import java.io.File
import java.io.IOException
import java.util.concurrent.LinkedBlockingQueue
import java.util.concurrent.ThreadFactory
import java.util.concurrent.ThreadPoolExecutor
import java.util.concurrent.TimeUnit
import kotlinx.coroutines.CoroutineExceptionHandler
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch

class MediaScanner private constructor(): MediaScan {
    companion object {
        /**
         * Built on first access, and the synchronized lazy mode means threads that race on that
         * access all get one instance.
         */
        private val instanceHolder: Lazy<MediaScanner> = lazy(
            LazyThreadSafetyMode.SYNCHRONIZED
        ) { MediaScanner() }

        val instance: MediaScanner get() = instanceHolder.value
        /**
         * Every worker thread that scanExecutor creates carries this name.
         */
        private fun createScanThread(runnable: Runnable): Thread {
            return Thread(runnable, "ScanThread")
        }

        private fun resetMediaLibrary() {
            MediaLibraryManager.getInstance().initMediaCache()
        }

        /**
         * Runs on the scan thread. When tryFirstScan returns true, the fast scan is skipped. The
         * full scan follows unless fullScanRunning is set; onScanStart sets that flag for
         * "full_scan" and onScanFinished clears it.
         */
        private fun runScan(scanner: MediaScanner, positionSource: String, shouldShowScanBar: Boolean) {
            if (!scanner.tryFirstScan(positionSource)) {
                scanner.fastScan(shouldShowScanBar, positionSource)
            }
            if (!scanner.fullScanRunning) {
                scanner.fullScan(positionSource)
            }
        }

        /**
         * On API level R and above, every finished scene queues a format check of the local audio.
         * Below R, only "full_scan" does.
         */
        private fun refreshLocalAudio(scanScene: String) {
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.R) {
                val localAudio = MediaLibraryManager.getInstance().localAudioItems
                ScanUtils.enqueueFormatCheck(localAudio.toList())
            } else if ("full_scan" == scanScene) {
                val localAudio = MediaLibraryManager.getInstance().localAudioItems
                ScanUtils.enqueueFormatCheck(localAudio.toList())
            }
        }

        /**
         * Uses the path the system scanner reports. When that path is null or blank, it falls back
         * to the file that was asked for.
         */
        private fun onSystemFileScanned(file: File, scannnedPath: String?, uri: Uri?) {
            if (scannnedPath == null || scannnedPath.isBlank()) {
                MediaScannerHelper.handleFile(file)
            } else {
                MediaScannerHelper.handleFile(java.io.File(scannnedPath))
            }
        }
    }
    private val tag = MediaScanner::class.java.simpleName

    /**
     * True from onScanStart until onScanFinished. Other threads read it through isScanning.
     */
    @Volatile
    private var scanning = false

    @Volatile
    private var fullScanRunning = false

    /**
     * Records that a sticky start event ScanMediaEvent(1) was posted, so onScanFinished still
     * posts the result even when the finishing scan was passive.
     */
    @Volatile
    private var scanBarShown = false

    /**
     * Set at the end of onScanStart. It is used for the logged duration and for the five-second
     * throttle in startScan. It starts at 0, so the first startScan is never throttled.
     */
    @Volatile
    private var scanStartTime: Long = 0
    private val threadFactory = ThreadFactory { runnable -> createScanThread(runnable) }
    /**
     * One core thread, one maximum thread and an unbounded queue, so queued tasks run one at a
     * time in the order they were submitted.
     */
    private val scanExecutor = ThreadPoolExecutor(1, 1, 60, TimeUnit.SECONDS,
            LinkedBlockingQueue(), threadFactory)

    val isScanning: Boolean
        get() = scanning

    /**
     * Takes all MediaStore results, drops the ids the database already lists, and puts the
     * filtered remainder into the library cache. It then writes the new medias to the database and
     * reports the counts.
     */
    private fun fastScan(shouldShowScanBar: Boolean, positionSource: String) {
        val startTime = System.currentTimeMillis()
        onScanStart("fast_scan", positionSource, shouldShowScanBar)
        val scannedMedias = MediaStoreWrapperScanner.instance.scanAll()
        AppLog.logInfo(
            "MediaScanner@@@@@",
            "fast scan duration: " + (System.currentTimeMillis() - startTime)
        )
        val newMediaMap = ArrayMap<String, MediaWrapper>()
        newMediaMap.putAll(scannedMedias)

        // remove those already in the database
        newMediaMap.removeAll(MediaDatabase.getInstance().allMediaIdsLowerCase)
        val filteredMedias = MediaScannerHelper.filterMedias(newMediaMap)

        // add the filtered medias to the media library cache
        MediaLibraryManager.getInstance().putMediaMap(filteredMedias)

        // add new medias to db
        val dbStartTime = System.currentTimeMillis()
        // Writes every new media, including any that filterMedias left out of the cache. The
        // notification below uses only the filtered keys.
        MediaDatabase.getInstance().upsertMedias(newMediaMap.values.toList())
            AppLog.logInfo(
            "MediaScanner@@@@@",
            "add duration: " + (System.currentTimeMillis() - dbStartTime)
        )

        MediaScanNotificationManager.onMediaScanned(filteredMedias.keys.toList())
        AppLog.logInfo(
            "MediaScanner@@@@@", "fast_scan & add & notify duration: " +
                    (System.currentTimeMillis() - startTime)
        )
        // New ids are counted against the cache, and the full size of the MediaStore result goes
        // as sysMediaNum.
        reportFastScan(newMediaMap.keys, shouldShowScanBar, scannedMedias)
        AppLog.logInfo(
            "MediaScanner@@@@@", "fast_scan & add & notify & finish duration: " +
                    (System.currentTimeMillis() - startTime)
        )
    }

    /**
     * Looks up each new id in the library cache. Only a match with type 1 counts as audio. Every
     * other id, including one missing from the cache, counts as video. Example: 5 new ids, 3 found
     * with type 1, gives 3 audio and 2 video. Stale entries are pruned only after the finish is
     * reported.
     */
    private fun reportFastScan(
        newMediaIds: Set<String>,
        shouldShowScanBar: Boolean,
        interestedMedias: Map<String, MediaWrapper>
    ) {
        var num = 0
        for (id in newMediaIds) {
            val mediaWrapper = MediaLibraryManager.getInstance()
                    .findMediaByKey(id)
            // type 1 is audio
            val isAudio = (mediaWrapper != null &&
                    mediaWrapper.type == 1)
            if (isAudio) {
                num += 1
            }
        }
        val videoNum = newMediaIds.size - num
        onScanFinished(
            "fast_scan", shouldShowScanBar, num, videoNum,
            null, interestedMedias.size)
        removeStaleMedias()
    }

    /**
     * Runs only when need_fast_scan is true and checkMmkvError finds the database empty. Audio
     * falls back from a filtered query to an unfiltered one, which also turns off the time and
     * length filter preferences, and then to internal audio. Video is queried once with filtering
     * on. Returning true makes runScan skip the fast scan.
     */
    private fun tryFirstScan(positionSource: String): Boolean {
        val sharedPrefs = PrefsHelper.getDefault(MusicPlayerApplication.getAppContext())
        if (sharedPrefs.getBoolean("need_fast_scan", false) && !checkMmkvError(sharedPrefs)) {
            val firstScanScene = "first_scan"
            onScanStart(firstScanScene, positionSource, true)
            val firstScanStartTime = System.currentTimeMillis()
            var audioMedia = MediaStoreWrapperScanner.instance.getAudioMedia(true)
            val videoMedia = MediaStoreWrapperScanner.instance.getVideoMedia(true)
            val map = ArrayMap<String?, MediaWrapper?>()
            if (audioMedia.isEmpty()) {
                // retry without filtering and turn the time and length filters off
                audioMedia = MediaStoreWrapperScanner.instance.getAudioMedia(false)
                val editor = PreferencesProvider.getDefaultPreferences().edit()
                editor.putBoolean("scan_filter_by_time", false)
                editor.putBoolean("scan_filter_by_length", false)
                editor.apply()
            }
            if (audioMedia.isEmpty()) {
                // fall back to the internal audio files
                audioMedia = MediaStoreWrapperScanner.instance.scanInternalAudio()
                if (audioMedia.isNotEmpty()) {
                    // The values are copied to a list only to read the first entry, and the
                    // isNotEmpty check above guarantees that entry exists.
                    val mediaWrapper = ArrayList<MediaWrapper>(audioMedia.values)[0]
                    WatchDogReporter.reportEvent(
                        WatchDogReporter.eventCategory, "scan_internal_audio",
                        mediaWrapper.uri?.path,
                        mediaWrapper.duration, firstScanScene)
                }
            }
            if (audioMedia.isEmpty()) {
                // report that no audio was found at all
                WatchDogReporter.reportEvent(
                    WatchDogReporter.eventCategory, "first_scan_empty", "after_optimize_scan",
                    0, firstScanScene)
            }
            // Video goes in after audio, so on a duplicate key the video entry is the one kept.
            map.putAll(audioMedia)
            map.putAll(videoMedia)

            // replace the media cache with the first scan medias
            MediaLibraryManager.getInstance().replaceMediaCache(map)
            AppLog.logInfo(tag, "first_scan duration: " + (System.currentTimeMillis() - firstScanStartTime))
            // Finishing is reported before the database writes, so the scanning flag clears and
            // the result event goes out before persistence.
            onScanFinished(firstScanScene, true, audioMedia.size, videoMedia.size, null, audioMedia.size + videoMedia.size)

            // Save the media to the database.
            val updatedCount = MediaDatabase.getInstance().upsertMedias(audioMedia.values.toList())
            val videoUpdatedCount = MediaDatabase.getInstance().upsertMedias(videoMedia.values.toList())
            // The flag is cleared only when at least one row was written, so a first scan that
            // stores nothing runs again on the next start.
            if (updatedCount > 0 || videoUpdatedCount > 0) {
                sharedPrefs.edit().putBoolean("need_fast_scan", false).apply()
            }
            // Report first scan result
            ScanTracker.reportScanResult(audioMedia.values.toList(), videoMedia.values.toList(), updatedCount, videoUpdatedCount)
            return true
        }
        return false
    }

    /**
     * Collects files from the authorized URIs and the local folders, drops those already known and
     * writes the rest to the database. It then syncs the library, keeps only valid medias, fills
     * in missing info and reloads the cache when the database has grown past it.
     */
    private fun fullScan(positionSource: String) {
         val shouldShowScanBar = false
        onScanStart("full_scan", positionSource, shouldShowScanBar)
        val folderMedias = scanAuthorizedFolders { folder: List<String> ->
            MediaScannerHelper.addScanFilterFolders(folder)
        }
        // Counted before removeExistingFiles, so folderCount includes files already known, while
        // mediaNum counts only what the upsert reports.
        val folderCount = folderMedias.size
        MediaScannerHelper.removeExistingFiles(folderMedias)
        val wrappedMedias = MediaScannerHelper.convertToWrappers(
            ArrayList(folderMedias.values))
        var mediaNum = 0
        if (wrappedMedias.isNotEmpty()) {
            // [step 1]: add newly found medias to the database and sync the media library
            mediaNum = MediaDatabase.getInstance().upsertMedias(wrappedMedias)
            val allMedias = loadAllMedias()
            MediaLibraryManager.getInstance().syncMediaLibrary(allMedias)
        } else if (MediaDatabase.getInstance().hasAnyMedia()) {
                val allMedias = MediaDatabase.getInstance().getMediaMapByType(-1)
                MediaLibraryManager.getInstance().syncMediaLibrary(allMedias)
        }
        // [step 2]: keep only the valid medias
        val validMedias = MediaScannerHelper.removeInvalidMedias(
            MediaDatabase.getInstance().getMediaMapByType(12))

        // [step 3]: fill in missing media information
        val missingAddedMedias = MediaWrapperUtils.fillMissingInfo(
            validMedias.values)
        if (missingAddedMedias.isNotEmpty()) {
            // reload all medias again
            val mediaFromDb = MediaDatabase.getInstance().getMediaMapByType(-1)
            val mediaCache = MediaLibraryManager.getInstance().mediaCache
            // The cache is replaced only when the database holds strictly more entries. An equal
            // or larger cache is left as it is.
            if (mediaFromDb != null && mediaFromDb.size > mediaCache.size) {
                // the database holds more medias than the cache
                MediaLibraryManager.getInstance().replaceMediaCache(mediaFromDb)
                MediaLibraryManager.getInstance().syncMediaLibrary(mediaFromDb)
            }
        }
        // All new media from this scan is reported as audio, with a video count of 0.
        onScanFinished("full_scan", shouldShowScanBar, mediaNum, 0, folderCount, null)
    }

    /**
     * Returns true when need_fast_scan is set but the database already has media. It reports that
     * case and clears the flag, so runScan goes to the fast scan instead. The analytics event is
     * logged on every call.
     */
    private fun checkMmkvError(sharedPrefs: SharedPreferences): Boolean {
        Analytics.logEvent("MediaScanning", "firstScan", "needFastScan, ProcessName:"
                    + ProcessHelper.getProcessName(MusicPlayerApplication.getAppContext()))
        if (MediaDatabase.getInstance().hasAnyMedia()) {
            WatchDogReporter.reportEvent(
                WatchDogReporter.eventCategory, "first_scan_mmkv_error",
                ProcessHelper.getProcessName(MusicPlayerApplication.getAppContext()),
                0, "first_scan")
            Analytics.logEvent(
                "MediaScanning", "firstScan", "first_scan_mmkv_error, ProcessName:"
                        + ProcessHelper.getProcessName(MusicPlayerApplication.getAppContext()))
            sharedPrefs.edit().putBoolean("need_fast_scan", false).apply()
            return true
        }
        return false
    }

    /**
     * Wraps the cause in a RuntimeException whose message carries the file path, then reports it
     * to the log, the scan tracker and analytics.
     */
    private fun onConvertError(file: File, e: Throwable) {
        AppLog.reportCaughtWithMessage(
            "convert to media exception:",
            RuntimeException("file path:" + file.path, e)
        )
        ScanTracker.reportError(e.toString(), "convert_to_media")
        Analytics.logEvent("ScanError", "convert2MediaWrapper", e.toString())
    }

    /**
     * Clears scanning and, for "full_scan", fullScanRunning. The result event (state 2) is posted
     * if this scan asked for the bar or an earlier one showed it, and scanBarShown is reset. The
     * refresh is scheduled last.
     */
    private fun onScanFinished(
        scanScene: String,
        shouldShowScanBar: Boolean,
        newAudioNum: Int,
        newVideoNum: Int,
        folderMediaNum: Int?,
        sysMediaNum: Int?
    ) {
        scanning = false
        val duration = System.currentTimeMillis() - scanStartTime
        AppLog.logInfo("Tunebox/MediaLibrary", "scanScene: $scanScene, scan duration: $duration")
        if (shouldShowScanBar || scanBarShown) {
            EventBus.post(
                ScanMediaEvent(2,
                ScanMediaEvent.ScanResult(
                    scanScene, newAudioNum, newVideoNum
                )))
            scanBarShown = false
        }
        if ("full_scan" == scanScene) {
            fullScanRunning = false
        }
        ScanTracker.reportScanFinished(duration, scanScene,
            newAudioNum + newVideoNum, folderMediaNum, sysMediaNum)
        Analytics.logEvent(
            "MediaScanning", "onScanFinished", "scanScene:$scanScene, duration:$duration")
        postRefresh(scanScene)
    }

    /**
     * fullScanRunning is set only for "full_scan" started without a bar, which is how fullScan
     * always calls this. The start time is taken last, after the bar is posted.
     */
    private fun onScanStart(scanScene: String, positionSource: String, shouldShowScanBar: Boolean) {
        Analytics.logEvent("MediaScanning", "onScanStart",
            "scanScene:$scanScene, shouldShowScanBar:$shouldShowScanBar")
        scanning = true
        if (shouldShowScanBar) {
            showScanBar()
        } else if ("full_scan" == scanScene) {
            fullScanRunning = true
        }
        ScanTracker.reportScanStart(scanScene, positionSource)
        scanStartTime = System.currentTimeMillis()
    }

    /**
     * Validates a copy of the cache and replaces the cache only when the count changed. Example:
     * 100 cached and 3 invalid leaves 97, so the cache is replaced.
     */
    private fun removeStaleMedias() {
        val cacheMedias = ArrayMap<String, MediaWrapper>()
        cacheMedias.putAll(MediaLibraryManager.getInstance().mediaCache)
        val validMedias = MediaScannerHelper.removeInvalidMedias(cacheMedias)
        if (validMedias.size != MediaLibraryManager.getInstance().mediaCache.size) {
            MediaLibraryManager.getInstance().replaceMediaCache(validMedias)
        }
    }

    private fun showScanBar() {
        // Posted sticky, so subscribers that register after this point still receive the start
        // event.
        EventBus.postSticky(ScanMediaEvent(1))
        scanBarShown = true
    }

    /**
     * Copies the FolderScanner result into a fresh ArrayMap.
     */
    override fun scanAudioFolders(handleFilterFolder: Function1<List<String>, Unit>): ArrayMap<String, MediaItem> {
        val foldersStorageAccess = ArrayMap<String, MediaItem>()
        val scannedFolders = FolderScanner.instance
            .scanAllFolders(handleFilterFolder)
        foldersStorageAccess.putAll(scannedFolders)
        return foldersStorageAccess
    }

    /**
     * Returns wrappers only for audio files that removeExistingFiles did not drop.
     */
    fun getAudioMedias(): MutableList<MediaWrapper> {
        val audioFolders = scanAudioFolders()
        MediaScannerHelper.removeExistingFiles(audioFolders)
        return MediaScannerHelper.convertToWrappers(
            ArrayList(audioFolders.values))
    }

    fun getVideoMedias(): MutableList<MediaWrapper> {
        val videoFolders = scanVideoFolders()
        MediaScannerHelper.removeExistingFiles(videoFolders)
        return MediaScannerHelper.convertToWrappers(
            ArrayList(videoFolders.values))
    }

    /**
     * Replaces the cache only when the database holds media, but returns the loaded map either
     * way.
     */
    fun loadAllMedias(): ArrayMap<String, MediaWrapper?>? {
        val medias = MediaDatabase.getInstance().getMediaMapByType(-1)
        if (MediaDatabase.getInstance().hasAnyMedia()) {
            MediaLibraryManager.getInstance().replaceMediaCache(medias)
        }
        return medias
    }

    /**
     * Authorized folders come from the saved strings under key_authorize_folder, parsed into URIs
     * and scanned with the full flag set. Local folders are added second, so a shared key keeps
     * the local entry.
     */
    override fun scanAuthorizedFolders(handleFilterFolder: Function1<List<String>, Unit>): ArrayMap<String, MediaItem> {
        val storageAccessFolders = ArrayMap<String, MediaItem>()

        val authorizeFolders = FolderScanner.instance
            .scanAuthorizedUris(
                MediaFileFilter5(),
                AppPrefs.getFilterFolders("key_authorize_folder")
                    .map {
                    Uri.parse(it)
                }, true)
        storageAccessFolders.putAll(authorizeFolders)
        val localFolders = FolderScanner.instance
            .scanLocalFolders(handleFilterFolder)
        storageAccessFolders.putAll(localFolders)
        return storageAccessFolders
    }

    override fun scanVideoFolders(): ArrayMap<String, MediaItem> {
        val videoFolders = ArrayMap<String, MediaItem>()
        val scannedVideos = FolderScanner.instance
            .scanVideoFiles()
        videoFolders.putAll(scannedVideos)
        return videoFolders
    }

    /**
     * Wraps the scan in start and end tracking. The returned count is taken before
     * removeExistingFiles, so it includes files already known. Only when new wrappers exist does
     * it write them, notify and resync the library.
     */
    fun scanUris(scanUri: List<Uri>, isFullScan: Boolean): Int {
        ScanTracker.startTrack(
            ScanTracker.createTrack(scanUri.joinToString(","), isFullScan)
        )
        val memWholeFolders = ArrayMap<String, MediaItem>()
        val memoryFolders = FolderScanner.instance
            .scanAuthorizedUris(MediaFileFilter5(), scanUri, isFullScan)
        memWholeFolders.putAll(memoryFolders)
        val totalCount = memWholeFolders.size
        MediaScannerHelper.removeExistingFiles(memWholeFolders)
        val mediaWrappers = MediaScannerHelper.convertToWrappers(
            ArrayList(memWholeFolders.values))
        if (mediaWrappers.isNotEmpty()) {
            MediaDatabase.getInstance().upsertMedias(mediaWrappers)
            MediaScanNotificationManager.onMediaScanned(memWholeFolders.keys.toList())
            val allMedias = loadAllMedias()
            MediaLibraryManager.getInstance().syncMediaLibrary(allMedias)
        }
        ScanTracker.endTrack(
            ScanTracker.createTrack(scanUri.joinToString(","), isFullScan), totalCount)
        return totalCount
    }

    /**
     * Directories are reported and ignored. When isMissingInDatabase returns true, the method only
     * logs and returns. An IOException from canonicalPath is reported and the scan carries on. The
     * helper and the system scanner then run in two separate IO coroutines, and any failure goes
     * to onConvertError.
     */
    fun scanFile(file: File) {
        if (file.isDirectory) {
            AppLog.reportCaughtWithMessage(
                "media scan notification intercept:",
                UnsupportedOperationException(
                    "scan directory not support"
                )
            )
            return
        }
        try {
            val uri = Uri.fromFile(file).toString()
            if (MediaScannerHelper.isMissingInDatabase(uri)) {
                Analytics.logEvent("MediaScanning", "scanFile", "file is a fs path:"
                            + file.path
                            + ", uri:" + uri
                            + ", canonicalPath:" + file.canonicalPath)
                return
            }
        } catch (e: IOException) {
            onConvertError(file, e)
        }

        // hand the file to the helper directly
        CoroutineScope(Dispatchers.IO + CoroutineExceptionHandler { _, throwable ->
            onConvertError(file, throwable)
        }).launch {
            MediaScannerHelper.handleFile(file)
        }
        // also let the system media scanner pick the file up
        CoroutineScope(Dispatchers.IO + CoroutineExceptionHandler { _, throwable ->
            onConvertError(file, throwable)
        }).launch {
            scanSystemFile(file)
        }
    }

    private fun scanSystemFile(file: File) {
        try {
            // The platform scanner runs asynchronously, and its completion callback passes the
            // reported path to onSystemFileScanned.
            MediaScannerConnection.scanFile(
                MusicPlayerApplication.getAppContext(),
                arrayOf(file.path),
                null,
                MediaScannerConnection.OnScanCompletedListener { scannnedPath: String?, uri: Uri? ->
                    onSystemFileScanned(file, scannnedPath, uri)
                })
        } catch (exception: Exception) {
            onConvertError(file, exception)
        }
    }

    /**
     * resetMediaLibrary is queued on every call that passes the permission check, even when no
     * scan follows. During a full scan, an active request falls through and queues behind it,
     * while a passive one returns.
     */
    fun startScan(positionSource: String, shouldShowScanBar: Boolean) {
        Analytics.logEvent("MediaScanning", "startScan1", "positionSource:$positionSource, isActiveScan:$shouldShowScanBar")
        if (!PermissionHelper.isStoragePermissionGranted()) {
            return
        }

        // initialize the media library
        scanExecutor.execute { resetMediaLibrary() }

        // a scan other than the full scan is running: only show the scan bar for an active scan
        if (isScanning && !fullScanRunning) {
            if (shouldShowScanBar && !scanBarShown) {
                showScanBar()
            }
            return
        }
        if (isScanning && !shouldShowScanBar) {
            // a passive scan does not queue behind a running scan
            return
        }

        // skip scans started within 5 seconds of the last one, unless it is an active rescan of the songs list
        val currentTime = System.currentTimeMillis()
        if (!isSongsActiveScan(positionSource, shouldShowScanBar)) {
            // Example: the last scan started at t=10000 and a request from "home" comes at
            // t=13000. 3000 is less than 5000, so nothing is queued.
            if (currentTime - scanStartTime < 5000) {
                return
            }
        }
        Analytics.logEvent("MediaScanning", "startScan2", "positionSource:$positionSource, isActiveScan:$shouldShowScanBar")
        // Runs after the resetMediaLibrary task queued above, on the same single scan thread.
        scanExecutor.execute { runScan(this@MediaScanner, positionSource, shouldShowScanBar) }
    }

    /**
     * Reloads the medias from the database and syncs the media library with them.
     */
    fun refreshMediaLibrary() {
        val newMediaMap: ArrayMap<String, MediaWrapper?>? = loadAllMedias()
        MediaLibraryManager.getInstance().syncMediaLibrary(newMediaMap)
    }

    fun deleteMedias(medias: List<MediaWrapper>) {
        // The given wrappers go through upsertMedias, and then the library is reloaded and synced
        // the same way refreshMediaLibrary does it.
        MediaDatabase.getInstance().upsertMedias(medias)
        val newMediaMap: ArrayMap<String, MediaWrapper?>? = loadAllMedias()
        MediaLibraryManager.getInstance().syncMediaLibrary(newMediaMap)
    }

    fun startPassiveScan(positionSource: String) {
        // Without the bar, this call is dropped while any scan runs and is subject to the
        // five-second throttle.
        startScan(positionSource, false)
    }

    private fun isSongsActiveScan(positionSource: String, shouldShowScanBar: Boolean): Boolean {
        // True only for an active scan whose source is "songs" followed by
        // ReScanEvent.RESCAN_ACTION. Only that case skips the throttle.
        return shouldShowScanBar && positionSource == "songs" + ReScanEvent.RESCAN_ACTION
    }

    private fun postRefresh(scanScene: String) {
        // refreshLocalAudio is posted to the main thread, so it runs after the scan thread has
        // finished with onScanFinished.
        ThreadPools.runOnMainThread { refreshLocalAudio(scanScene) }
    }
}
