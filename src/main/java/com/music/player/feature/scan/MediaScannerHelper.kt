package com.music.player.feature.scan

import android.net.Uri
import androidx.collection.ArrayMap
import com.music.player.app.MusicPlayerApplication
import com.music.player.caller.playback.PlaybackProvider
import com.music.player.media.MediaDatabase
import com.music.player.media.MediaRepository
import com.music.player.media.MediaScanNotificationManager
import com.music.player.media.MediaWrapper
import app.core.AppPrefs
import app.core.Analytics
import app.core.BlacklistChecker
import app.core.DeviceCapability
import app.core.MediaFileFilter
import app.core.MediaFileFilter2
import app.core.MediaFileFilter4
import app.core.MediaFileMetadata
import app.core.MediaItem
import app.core.MediaScanConfig
import app.core.PrefsHelper
import app.core.ScanTracker
import app.core.StoragePaths
import app.core.ThreadPools
import app.core.WatchDogReporter
import java.io.File
import java.util.Locale

object MediaScannerHelper {

    fun addOrUpdateMediaFromFile(
        file: File,
        needNoti: Boolean,
        updateMediaInfo: MediaWrapper.() -> Array<String>? = { null }
    ) {
        // The lookup key is the file's uri, so the same file reached through a different root path
        // is not matched here and goes down the new-media branch.
        val oldWrapper = MediaRepository.getInstance().findMediaByUri(DeviceCapability.toUri(file))
        if (oldWrapper != null) {
            // Only an existing record runs the lambda for its returned field array; with the
            // default lambda, null is passed on to updateMediaFields.
            val params = updateMediaInfo(oldWrapper)
            MediaRepository.getInstance().updateMediaFields(oldWrapper, params)
        } else {
            // This branch still passes the file through MediaFileFilter2, so a file that fails
            // that filter ends up neither updated nor saved.
            file2MediaAndNotification(file, needNoti, updateMediaInfo)
        }
    }

    fun convertToWrappers(files: List<MediaItem>): MutableList<MediaWrapper> {
        val newMedias: MutableList<MediaWrapper> = ArrayList()
        for (item in files) {
            try {
                // Each item is converted on its own, and a failure only logs and skips that item,
                // so the returned list can be shorter than the input and keeps the input order.
                val metadata = MediaFileMetadata(item.uri)
                val wrapper = MediaWrapper(metadata, false)
                // startPosition is filled with the item's size here, while
                // file2MediaAndNotification fills the same field with the file's last-modified
                // time.
                wrapper.startPosition = item.size
                newMedias.add(wrapper)
            } catch (e: Exception) {
                e.printStackTrace()
                ScanTracker.trackError(e.toString(), "convert_to_media")
                Analytics.logEvent(
                    "ScanError",
                    "convert2MediaWrapper",
                    e.toString()
                )
            }
        }
        return newMedias
    }

    fun file2MediaAndNotification(
        file: File, needNoti: Boolean = true,
        updateMediaInfo: MediaWrapper.() -> Array<String>? = { null }
    ) {
        // A rejected file is only reported to ScanTracker and Analytics; nothing is saved and no
        // scanned path is recorded.
        if (MediaFileFilter2().accept(file)) {
            val uri = DeviceCapability.toUri(file)
            val metadata = MediaFileMetadata(uri)
            val newMedia = MediaWrapper(metadata, false)
            newMedia.startPosition = file.lastModified()
            // The lambda may edit newMedia before it is saved, but the array it returns is ignored
            // on this path.
            updateMediaInfo(newMedia)
            MediaRepository.getInstance().saveMedia(newMedia, needNoti)
            // The path is recorded after the save, so it is recorded even when needNoti is false.
            MediaScanNotificationManager.addScannedPath(file.path)
        } else {
            ScanTracker.trackError(
                "MediaFilter filtered:" + file.path,
                "convert_to_media"
            )
            Analytics.logEvent(
                "MediaLost",
                "file2MediaAndNotification",
                "file path:" + file.path
            )
        }
    }

    /**
     * The returned map holds only the entries judged not allowed, under their original keys; the
     * input map is left as it is, and removing those entries is up to the caller.
     */
    fun filterMedias(medias: Map<String, MediaWrapper>): ArrayMap<String, MediaWrapper> {
        val removedMedias = ArrayMap<String, MediaWrapper>()
        val videoExFolders = AppPrefs.getFilterFolders("key_video_scan_filter")
        val audioExFolders = AppPrefs.getFilterFolders("key_scan_filter_folder")
        val durationLimit = MediaScanConfig.getFilterTimeMs()
        val fileSizeLimit = MediaScanConfig.getFilterSizeBytes()
        val visibleFolders = AppPrefs.getFilterFolders("visible_folder_for_default_filter")
        // The preference lists and limits are read once above, so each entry is judged against the
        // same snapshot.
        for ((key, value) in medias) {
            if (!isMediaAllowed(
                    value,
                    audioExFolders,
                    videoExFolders,
                    durationLimit.toLong(),
                    fileSizeLimit,
                    visibleFolders
                )
            ) {
                removedMedias.put(key, value)
            }
        }
        return removedMedias
    }

    // media type 1: audio, 0: video
    private fun isMediaAllowed(
        media: MediaWrapper,
        audioFoldersFilter: ArrayList<String>,
        videoFoldersFilter: ArrayList<String>,
        durationLimit: Long,
        fileSizeLimit: Long,
        visibleFolders: ArrayList<String>
    ): Boolean {
        // A record with no duration is rejected once it is over 102400 bytes (100 * 1024); for
        // example, size 200000 with duration 0 returns false, while size 50000 goes on to the next
        // checks.
        if (media.duration == 0L) {
            if (media.size > 100 * 1024) {
                return false
            }
        }
        // Zero size is rejected whatever the duration, including a zero-duration file that passed
        // the 102400-byte check.
        if (media.size == 0L) {
            return false
        }
        // This is true when an audio item's parent folder is not in the audio list, or a video
        // item's is not in the video list; other type values make it false.
        val filterVideoFolder = (media.type == 1
                && isOutsideFilterFolders(media.parentFilePath, audioFoldersFilter)
                || media.type == 0 && isOutsideFilterFolders(
            media.parentFilePath,
            videoFoldersFilter
        ))
        if (filterVideoFolder) {
            val uriString = media.uri?.toString()
            if (uriString != null && uriString.contains("/larkplayer/drive", true)) {
                return false
            }
        }
        val uriString = media.uri?.toString()
        // Any uri holding the text "http%" is rejected before the type checks, whatever its type.
        if (uriString != null && uriString.contains("http%", true)) {
            return false
        }
        if (media.type == 1) {
            // Remote audio is rejected before the limits are applied.
            if (media.isRemoteType) return false
            val uriString = media.uri?.toString()
            val isCanFilterInFolder = uriString != null &&
                    !uriString.contains("/larkplayer/drive", ignoreCase = true)
            // The duration and size checks apply only when the uri exists and lacks the drive
            // sub-path; for example, duration 20000 against a limit of 30000 returns true at once,
            // and filterMedias then keeps the item out of its result.
            if (media.duration <= durationLimit && isCanFilterInFolder) return true
            if (media.size <= fileSizeLimit && isCanFilterInFolder) return true
            // Audio over both limits returns true only when its parent folder is in the audio
            // list; if that list is empty, isOutsideFilterFolders returns true and the audio falls
            // through to false.
            if (!isOutsideFilterFolders(media.parentFilePath, audioFoldersFilter)) return true
        } else if (media.type == 0) {
            // Video gets no duration or size test: it returns true only when its parent folder is
            // in the video list, so with an empty list every video that gets this far returns
            // false.
            if (!isOutsideFilterFolders(media.parentFilePath, videoFoldersFilter)) return true
        }

        // Types other than 0 and 1 always end here.
        return false
    }

    //媒体文件所在父文件夹是否不在过滤文件夹列表中
    private fun isOutsideFilterFolders(parentFilePath: String, filterFolders: List<String>): Boolean {
        // A blank parent path counts as inside the list, and an empty list makes every non-blank
        // path count as outside.
        if (parentFilePath.isBlank()) return false
        if (filterFolders.size <= 0) return true
        // The match is exact and case-insensitive: parent "/Storage/Music" against
        // ["/storage/music"] is inside, while a subfolder such as "/storage/music/rock" is
        // outside.
        val lowerCaseFolders: MutableList<String> = ArrayList()
        for (folder in filterFolders) {
            lowerCaseFolders.add(folder.lowercase(Locale.ROOT))
        }
        return !lowerCaseFolders
            .contains(parentFilePath.lowercase(Locale.ROOT))
    }

    private fun getNormalizedCanonicalPath(file: File): String {
        // canonicalPath resolves symlinks and "." or ".." parts through the file system and can
        // throw IOException, which removeInvalidMedias catches per entry.
        val canonicalPath = file.canonicalPath
        return normalizeStoragePath(canonicalPath)
    }

    fun normalizeStoragePath(canonicalPath: String): String {
        // The check ignores case, so a path already under "/storage/emulated/0" comes back
        // unchanged, including its original case.
        if (canonicalPath.startsWith("/storage/emulated/0", true)) {
            return canonicalPath
        }

        // The first storage root that prefixes the path wins, so root order matters when one root
        // is a prefix of another.
        for (storageRoot in StoragePaths.storageRoots) {
            if (canonicalPath.startsWith(storageRoot, true)) {
                // String.replace swaps every case-insensitive occurrence of the root, not only the
                // prefix; for a root "/mnt/sdcard", "/mnt/sdcard/Music/a.mp3" becomes
                // "/storage/emulated/0/Music/a.mp3".
                return canonicalPath.replace(storageRoot, "/storage/emulated/0", true)
            }
        }
        return canonicalPath
    }

    /**
     * Returns true only when the file uri key is absent as given but found after swapping its
     * alternate root for another one. A direct hit, or no hit under any root, returns false.
     */
    fun String.isMissingInDatabase(): Boolean {
        // A direct match by the unchanged key ends the search at once.
        var mediaExists = MediaRepository.getInstance().findMediaByKey(this) != null
        if (mediaExists) {
            return false
        }

        for (storageRoot in StoragePaths.alternateStorageRoots) {
            if (this.startsWith("file://$storageRoot", true)) {
                for (storageRootNew in StoragePaths.alternateStorageRoots) {
                    // The inner loop also tries the same root it matched, which only repeats the
                    // direct lookup; replace also swaps later occurrences of the root inside the
                    // path.
                    val pathNew = this.replace(storageRoot, storageRootNew, true)
                    mediaExists = MediaRepository.getInstance().findMediaByKey(pathNew) != null
                    if (mediaExists) {
                        return true
                    }
                }
            }
        }
        return false
    }

    fun removeExistingFiles(files: ArrayMap<String, MediaItem>): Int {
        val original = files.size
        // ArrayMap.removeAll drops keys by exact equality, so only keys that equal one of the
        // lowercase ids are removed, and a key with any uppercase letter stays.
        val mediaIds = MediaDatabase.getInstance().getAllMediaIdsLowerCase()
        files.removeAll(mediaIds)
        // The count comes from the size before and after; for example, 10 keys with 3 matching ids
        // returns 3 and leaves 7 in the map.
        val removed = original - files.size
        return removed
    }

    @Synchronized
    fun removeInvalidMedias(medias: ArrayMap<String, MediaWrapper>?): ArrayMap<String, MediaWrapper> {
        // A null or empty input returns a new empty map, not the caller's map; otherwise the
        // caller's map is changed in place and returned.
        if (medias == null || medias.isEmpty()) {
            return ArrayMap()
        }
        // Duplicate details are sent to WatchDogReporter only when this preference is true, and it
        // defaults to false.
        var needReport: Boolean =
            PrefsHelper.getPrefs(MusicPlayerApplication.getAppContext()).getBoolean(
                "NEED_REPORT_DUPLICATE_FILE", false
            )
        // This map is keyed by the lowercase normalized canonical path of each kept entry, so the
        // first entry seen for a path is kept and later ones are dropped as duplicates.
        val newMedias = LinkedHashMap<String, MediaWrapper>()
        //移除不存在的文件
        val removedIds: MutableSet<Uri> = HashSet()
        val removeWrapper = ArrayList<MediaWrapper>()
        val iterator = medias.entries.iterator()
        var nonContentFileUriCount: Long = 0
        while (iterator.hasNext()) {
            // An exception only logs; if it comes before iterator.remove, such as an IOException
            // from canonicalPath, that entry stays in the map and is neither kept in newMedias nor
            // deleted.
            try {
                val value = iterator.next().value
                val uriString = value.uri?.toString()
                // Entries are checked in this order: blank uri, unparsable uri, blank path,
                // duplicate canonical path, BlacklistChecker, MediaFileFilter, MediaFileFilter4.
                // The first failure removes the entry and moves on.
                if (uriString.isNullOrBlank()) {
                    iterator.remove()
                    Analytics.logEvent(
                        "MediaScanning",
                        "removeNotExist",
                        "uriString == null, name: " + value.baseName + ", duration: " + value.duration + ", fileSize: " + value.size
                    )
                } else if (uriString.startsWith("file://")) {
                    val uri = DeviceCapability.parseUri(uriString)
                    if (uri == null) {
                        iterator.remove()
                        Analytics.logEvent(
                            "MediaScanning",
                            "removeNotExist",
                            "uri == null, uriString: " + uriString + ", name: " + value.baseName + ", duration: " + value.duration + ", fileSize: " + value.size
                        )
                        continue
                    }
                    val path = uri.path
                    if (path.isNullOrBlank()) {
                        iterator.remove()
                        removedIds.add(uri)
                        removeWrapper.add(value)
                        Analytics.logEvent(
                            "MediaScanning",
                            "removeNotExist",
                            "path == null, uriString: " + uriString + ", name: " + value.baseName + ", duration: " + value.duration + ", fileSize: " + value.size
                        )
                        continue
                    }
                    //文件过滤报表
                    val file = File(path)
                    val canonicalPath = getNormalizedCanonicalPath(file).lowercase(Locale.ROOT)
                    var isExist =
                        newMedias.containsKey(canonicalPath) //把/storage/emulated/0/AppProjects/larkplayer和/mnt/sdcard/AppProjects/larkplayer当作同一个路径
                    if (isExist) {
                        iterator.remove()
                        removedIds.add(uri)
                        removeWrapper.add(value)
                        Analytics.logEvent(
                            "MediaScanning",
                            "removeNotExist",
                            "canonicalPath already exists, canonicalPath: " + file.canonicalPath + ", path: " + path + ", uriString: " + uriString + ", name: " + value.baseName + ", duration: " + value.duration + ", fileSize: " + value.size
                        )
                        if (needReport) {
                            //上报重复项的详细信息
                            val oldValue = newMedias[canonicalPath]
                            WatchDogReporter.reportEvent(
                                WatchDogReporter.eventCategory,
                                "canonicalPath_duplicate_uri",
                                oldValue?.uri.toString(),
                                1,
                                uriString
                            )
                            WatchDogReporter.reportEvent(
                                WatchDogReporter.eventCategory,
                                "canonicalPath_duplicate_content",
                                oldValue?.contentUriString,
                                1,
                                value.contentUriString
                            )
                            WatchDogReporter.reportEvent(
                                WatchDogReporter.eventCategory,
                                "canonicalPath_duplicate_path",
                                oldValue?.uri?.path,
                                1,
                                path
                            )
                            WatchDogReporter.reportEvent(
                                WatchDogReporter.eventCategory,
                                "canonicalPath_duplicate_canonical",
                                oldValue?.uri?.path?.let {
                                    File(
                                        it
                                    ).canonicalPath
                                },
                                1,
                                file.canonicalPath
                            )
                        }
                        continue
                    }
                    // isExist is reused here to mean passed the blacklist and each later filter,
                    // not that the file exists.
                    isExist = BlacklistChecker.isAllowed(file.path)
                    if (!isExist) {
                        iterator.remove()
                        removedIds.add(uri)
                        removeWrapper.add(value)
                        Analytics.logEvent(
                            "MediaScanning",
                            "removeNotExist",
                            "black file filter, path: " + path + ", name: " + value.baseName + ", duration: " + value.duration + ", fileSize: " + value.size
                        )
                        continue
                    }
                    // A false result from MediaFileFilter is logged as the file not existing.
                    isExist = MediaFileFilter.accept(file)
                    if (!isExist) {
                        iterator.remove()
                        removedIds.add(uri)
                        removeWrapper.add(value)
                        Analytics.logEvent(
                            "MediaScanning",
                            "removeNotExist",
                            "file does not exist, path: " + path + ", name: " + value.baseName + ", duration: " + value.duration + ", fileSize: " + value.size
                        )
                        continue
                    }
                    isExist = MediaFileFilter4.accept(file)
                    if (!isExist
                    ) {
                        iterator.remove()
                        removedIds.add(uri)
                        removeWrapper.add(value)
                        Analytics.logEvent(
                            "MediaScanning",
                            "removeNotExist",
                            "file format not support, path: " + path + ", name: " + value.baseName + ", duration: " + value.duration + ", fileSize: " + value.size
                        )
                        continue
                    }
                    // The entry is recorded only after passing every check, so later entries with
                    // the same canonical path are treated as duplicates of it.
                    newMedias[canonicalPath] = value
                } else {
                    Analytics.logEvent(
                        "MediaScanning",
                        "removeNotExist",
                        "uri is not start with file, skip remove, uriString: " + uriString + ", name: " + value.baseName + ", duration: " + value.duration + ", fileSize: " + value.size
                    )
                    if (uriString.startsWith("file:/")) {
                        nonContentFileUriCount++
                    }
                }
            } catch (e: Exception) {
                e.printStackTrace()
                ScanTracker.trackError(e.toString(), "remove_media")
                Analytics.logEvent(
                    "ScanError",
                    "removeNotExist",
                    e.toString()
                )
            }
        }
        // The playback list is updated on the main thread through a posted task, while the
        // database delete and the count below run on the calling thread and can finish before that
        // task does.
        ThreadPools.runOnMainThread(Runnable { removeWrappers(removeWrapper) })

        MediaDatabase.getInstance().removeMedias(removedIds)
        // Only entries collected in removedIds are counted as removed.
        ScanTracker.trackRemoved(removedIds.size)
        if (nonContentFileUriCount > 0) {
            WatchDogReporter.reportEvent(
                WatchDogReporter.eventCategory,
                "removeNotExist",
                "uri start with file:/",
                nonContentFileUriCount,
                "MediaScan"
            )
        }
        return medias
    }

    private fun removeWrappers(removeWrapper: ArrayList<MediaWrapper>) {
        // Runs on the main thread through removeInvalidMedias, and receives only the records that
        // were also queued for database removal.
        PlaybackProvider.removeMediaList(removeWrapper)
    }

    //将不在过滤列表中的文件夹添加至过滤列表
    fun addScanFilterFolders(folder: List<String>) {
        // Folders are compared case-sensitively, so a path differing only in case is added again;
        // a duplicate inside the input is added once, because the list grows as it is checked.
        val filterFolders =
            AppPrefs.getFilterFolders("key_scan_filter_folder")
        for (s in folder) {
            if (!filterFolders.contains(s)) {
                filterFolders.add(s)
            }
        }
        // The whole merged list is written back, replacing the stored preference.
        AppPrefs.setStringListPref("key_scan_filter_folder", filterFolders)
    }

    // The names the scanners call these by.
    @JvmName("isMissingInDatabaseOf")
    fun isMissingInDatabase(path: String): Boolean = path.isMissingInDatabase()

    /**
     * Always asks for a notification, and goes through the update-or-create path with the default
     * lambda, which returns null.
     */
    fun handleFile(file: File) = addOrUpdateMediaFromFile(file, true)
}
