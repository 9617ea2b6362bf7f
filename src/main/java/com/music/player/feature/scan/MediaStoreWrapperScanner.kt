/*
 * Reads audio and video rows from MediaStore, turns each row into a MediaWrapper and returns them
 * in maps keyed by the wrapper's uri string. scanAudio and scanVideo each open a cursor and call
 * initAudioColumns or initVideoColumns to cache column indices in the singleton's fields. They
 * then pass every row to getMediaFromCursor, which reads those cached indices, so the init call
 * for a media kind must run before its rows are read. getMediaFromCursor drops rows with an empty
 * or unsupported path. For unfiltered scans it also drops rows whose file is absent or whose uri
 * MediaScannerHelper reports missing. The cached indices are shared mutable fields with no
 * locking, so scans that run at the same time on one instance can overwrite each other's indices.
 */
package com.music.player.feature.scan

import android.content.ContentResolver
import android.content.ContentUris
import android.database.Cursor
import android.net.Uri
import android.os.Build
import android.os.Bundle
import android.provider.MediaStore
import android.text.TextUtils
import androidx.collection.ArrayMap
import app.core.AppContext
import app.core.Analytics
import app.core.CursorUtils
import app.core.DeviceCapability
import app.core.FileDeleter
import app.core.FileUtils
import app.core.MediaScanConfig
import app.core.ScanTracker
import com.music.player.media.MediaWrapper
import com.music.player.media.MediaWrapperUtils
import java.io.File
import java.util.Locale

/**
 * The private constructor leaves the companion's lazy property as the only way to get an instance.
 */
class MediaStoreWrapperScanner private constructor() {
    companion object {
        @get:JvmName("lazyInstance")
        private val Instance by lazy(mode = LazyThreadSafetyMode.SYNCHRONIZED) { MediaStoreWrapperScanner() }
        val instance: MediaStoreWrapperScanner
            get() = Instance
    }

    // audio columns
    private val audioProjection = arrayOf(
        MediaStore.Audio.Media.DATA, MediaStore.Audio.Media._ID, MediaStore.Audio.Media.TITLE,
        MediaStore.Audio.Media.ALBUM, MediaStore.Audio.Media.ARTIST,
        MediaStore.Audio.Media.DURATION, MediaStore.Audio.Media.SIZE,
        MediaStore.Audio.Media.DATE_MODIFIED
    )
    /**
     * Indices stay -1 until initAudioColumns runs, and getColumnIndex also yields -1 for a column
     * the cursor lacks; how CursorUtils reads a -1 index is decided there.
     */
    private var audioDataColumn = -1
    private var audioIdColumn = -1
    private var audioTitleColumn = -1
    private var audioAlbumColumn = -1
    private var audioArtistColumn = -1
    private var audioDurationColumn = -1
    private var audioSizeColumn = -1
    private var audioDateModifiedColumn = -1

    /**
     * A null cursor leaves every index as it was, so values cached from an earlier audio cursor
     * stay in place.
     */
    private fun initAudioColumns(cursor: Cursor?) {
        cursor?.apply {
            audioDataColumn = getColumnIndex(MediaStore.Audio.Media.DATA)
            audioIdColumn = getColumnIndex(MediaStore.Audio.Media._ID)
            audioDateModifiedColumn = getColumnIndex(MediaStore.Audio.Media.DATE_MODIFIED)
            audioTitleColumn = getColumnIndex(MediaStore.Audio.Media.TITLE)
            audioAlbumColumn = getColumnIndex(MediaStore.Audio.Media.ALBUM)
            audioArtistColumn = getColumnIndex(MediaStore.Audio.Media.ARTIST)
            audioDurationColumn = getColumnIndex(MediaStore.Audio.Media.DURATION)
            audioSizeColumn = getColumnIndex(MediaStore.Audio.Media.SIZE)
        }
    }

    // video columns
    private val videoProjection =
        arrayOf(
            MediaStore.Video.Media.DATA, MediaStore.Video.Media._ID,
            MediaStore.Video.Media.TITLE, MediaStore.Video.VideoColumns.ALBUM,
            MediaStore.Video.VideoColumns.ARTIST, MediaStore.Video.Media.DURATION,
            MediaStore.Video.Media.SIZE, MediaStore.Video.Media.DATE_MODIFIED,
            MediaStore.Video.VideoColumns.HEIGHT, MediaStore.Video.VideoColumns.WIDTH
        )
    /**
     * These video indices follow the same rules as the audio ones and are filled only by
     * initVideoColumns.
     */
    private var videoDataColumn = -1
    private var videoIdColumn = -1
    private var videoTitleColumn = -1
    private var videoAlbumColumn = -1
    private var videoArtistColumn = -1
    private var videoDurationColumn = -1
    private var videoSizeColumn = -1
    private var videoDateModifiedColumn = -1
    private var videoHeightColumn = -1
    private var videoWidthColumn = -1

    /**
     * Reads each index by column name rather than by its position in videoProjection, so
     * reordering the projection does not break the lookups.
     */
    private fun initVideoColumns(cursor: Cursor?) {
        cursor?.apply {
            videoDataColumn = getColumnIndex(MediaStore.Video.Media.DATA)
            videoIdColumn = getColumnIndex(MediaStore.Video.Media._ID)
            videoDateModifiedColumn = getColumnIndex(MediaStore.Video.Media.DATE_MODIFIED)
            videoTitleColumn = getColumnIndex(MediaStore.Video.Media.TITLE)
            videoAlbumColumn = getColumnIndex(MediaStore.Video.Media.ALBUM)
            videoArtistColumn = getColumnIndex(MediaStore.Video.Media.ARTIST)
            videoDurationColumn = getColumnIndex(MediaStore.Video.Media.DURATION)
            videoSizeColumn = getColumnIndex(MediaStore.Video.Media.SIZE)
            videoHeightColumn = getColumnIndex(MediaStore.Video.Media.HEIGHT)
            videoWidthColumn = getColumnIndex(MediaStore.Video.Media.WIDTH)
        }
    }

    /**
     * Returns every external audio row that passes the duration and size floors, keyed by the
     * lowercased file uri; on a query error it returns whatever was collected before the failure.
     */
    private fun scanAudio(needFilter: Boolean): Map<String, MediaWrapper> {
        val mediaMap: MutableMap<String, MediaWrapper> = ArrayMap()
        // From Android Q on, VOLUME_EXTERNAL covers all external volumes; earlier releases use the
        // primary external content uri.
        val audioUri: Uri =
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) {
                MediaStore.Audio.Media.getContentUri(MediaStore.VOLUME_EXTERNAL)
            } else MediaStore.Audio.Media.EXTERNAL_CONTENT_URI
        val context = AppContext.getContext()
        val contentResolver = context.contentResolver
        var mediaCursor: Cursor? = null
        val durationFilter: String
        val sizeFilter: String
        // Filtered scans take their thresholds from MediaScanConfig; unfiltered scans use fixed
        // floors, so with DURATION in milliseconds and SIZE in bytes a row needs at least 1000 ms
        // and 1025 bytes.
        if (needFilter) {
            val filterDuration = MediaScanConfig.getFilterTimeMs()
            val filterSize = MediaScanConfig.getFilterSizeBytes()
            durationFilter = filterDuration.toString()
            sizeFilter = filterSize.toString()
        } else {
            durationFilter = "999"
            sizeFilter = "1024"
        }
        try {
            // Both thresholds are bound through placeholders; for example, a row lasting 1000 ms
            // with 2048 bytes passes the unfiltered floors, and one lasting 999 ms does not.
            val selection =
                MediaStore.Audio.Media.DURATION + " > ? AND " + MediaStore.Audio.Media.SIZE + " > ?"
            val selectionArgs = arrayOf(durationFilter, sizeFilter)
            // Rows come newest first by DATE_MODIFIED, which decides which row wins when two keys
            // collide.
            mediaCursor =
                contentResolver.query(
                    audioUri,
                    audioProjection,
                    selection /* selection */,
                    selectionArgs /* select_args */,
                    MediaStore.Audio.Media.DATE_MODIFIED + " DESC" /* sort */
                )
            initAudioColumns(mediaCursor)
            // A null cursor skips the loop, so the method returns an empty map.
            while (mediaCursor != null && mediaCursor.moveToNext()) {
                val mw = getMediaFromCursor(1, mediaCursor, needFilter)
                if (mw != null) {
                    val uri = mw.uri
                    // Keys are lowercased with Locale.ROOT, so two paths that differ only in
                    // letter case share one entry, and the later, older-modified row replaces the
                    // newer one.
                    mediaMap[uri.toString().lowercase(Locale.ROOT)] = mw
                }
            }
        } catch (e: Exception) {
            ScanTracker.reportError(e.toString(), "audio_media_store")
            Analytics.logEvent("ScanError", "audio_media_store", e.toString())
        } finally {
            mediaCursor?.close()
        }
        return mediaMap
    }

    // type 0 is video, type 1 is audio
    private fun getMediaFromCursor(
        type: Int,
        cursor: Cursor,
        needFilter: Boolean
    ): MediaWrapper? {
        // path starts as an empty string, so a type other than 0 or 1 skips both branches and is
        // rejected by the empty-path check.
        var mw: MediaWrapper? = null
        var path: String? = ""
        var media: File? = null
        try {
            when (type) {
                0 -> {
                    path = CursorUtils.getString(cursor, videoDataColumn)
                    val id = CursorUtils.getLong(cursor, videoIdColumn)
                    // DATE_MODIFIED is stored in seconds and multiplied to milliseconds; for
                    // example, 1,600,000,000 becomes 1,600,000,000,000.
                    val dateModified = CursorUtils.getLong(cursor, videoDateModifiedColumn) * 1000
                    // An SPF row's wrapper also carries a content uri built from the row id; with
                    // needFilter false its file goes through the same existence check below.
                    if (FileUtils.isSpfPath(path)) {
                        media = File(path)
                        mw =
                            MediaWrapperUtils.createMediaWrapper(
                                type,
                                path,
                                ContentUris.withAppendedId(MediaStore.Video.Media.EXTERNAL_CONTENT_URI, id),
                                dateModified
                            )
                    } else {
                        // Non-SPF video rows get a file uri built from the DATA path, and
                        // displayName holds whatever FileDeleter.getParentPath returns for that
                        // path.
                        val title = CursorUtils.getString(cursor, videoTitleColumn)
                        val album = CursorUtils.getString(cursor, videoAlbumColumn)
                        val artist = CursorUtils.getString(cursor, videoArtistColumn)
                        val length =  CursorUtils.getLong(cursor, videoDurationColumn)
                        val width = CursorUtils.getInt(cursor, videoWidthColumn)
                        val height = CursorUtils.getInt(cursor, videoHeightColumn)
                        val size = CursorUtils.getLong(cursor, videoSizeColumn)
                        val displayName = FileDeleter.getParentPath(path)
                        media = File(path)
                        // This MediaWrapper call passes width and height, which the audio form
                        // below leaves out.
                        mw =
                            MediaWrapper(
                                0,
                                Uri.fromFile(media),
                                title,
                                album,
                                artist,
                                length,
                                dateModified,
                                width,
                                height,
                                id,
                                size,
                                displayName
                            )
                    }
                }
                1 -> {
                    // Audio rows follow the same steps as video rows, using the audio indices and
                    // the Audio content uri.
                    path = CursorUtils.getString(cursor, audioDataColumn)
                    val id =  CursorUtils.getLong(cursor, audioIdColumn)
                    val dateModified = CursorUtils.getLong(cursor, audioDateModifiedColumn) * 1000
                    // As for video, an SPF audio row goes through MediaWrapperUtils with a content
                    // uri built from the row id instead of a file uri.
                    if (FileUtils.isSpfPath(path)) {
                        media = File(path)
                        mw =
                            MediaWrapperUtils.createMediaWrapper(
                                type,
                                path,
                                ContentUris.withAppendedId(MediaStore.Audio.Media.EXTERNAL_CONTENT_URI, id),
                                dateModified
                            )
                    } else {
                        // Audio rows carry no width or height, so this wrapper takes two fewer
                        // arguments than the video one.
                        val title = CursorUtils.getString(cursor, audioTitleColumn)
                        val album = CursorUtils.getString(cursor, audioAlbumColumn)
                        val artist = CursorUtils.getString(cursor, audioArtistColumn)
                        val length = CursorUtils.getLong(cursor, audioDurationColumn)
                        val size = CursorUtils.getLong(cursor, audioSizeColumn)
                        val displayName = FileDeleter.getParentPath(path)
                        media = File(path)
                        val uri = Uri.fromFile(media)
                        mw =
                            MediaWrapper(
                                1,
                                uri,
                                title,
                                album,
                                artist,
                                length,
                                dateModified,
                                id,
                                size,
                                displayName
                            )
                    }
                }
            }
            // These checks run after the wrapper is built, so a row with an empty path or an
            // unsupported format returns null even though a wrapper was made.
            if (TextUtils.isEmpty(path)) return null
            // MediaScanConfig decides which formats are supported, based on the path string alone.
            if (!MediaScanConfig.isFormatSupported(path)) return null


            // Unfiltered scans also check that the file exists on disk and that its uri is accepted.
            if (!needFilter) {
                // media is null here only when no branch set it, which cannot happen once the path
                // is non-empty; a file absent from disk is logged with its path and then dropped.
                if (media == null || !media.exists()) {
                    Analytics.logEvent(
                        "MediaScanning",
                        "getMediaFileFromCursor",
                        "media store has scanned a file not exists:$path"
                    )
                    return null
                }
                // The uri checked here is always the file uri of the path, including for SPF rows
                // whose wrapper holds a content uri.
                val uri = Uri.fromFile(media).toString()
                // canonicalPath is used only in the log message below, and resolving it touches
                // the file system and may throw.
                val canonicalPath = media.canonicalPath
                // Rows whose file uri MediaScannerHelper reports as missing from its database are
                // dropped after they are logged.
                if (MediaScannerHelper.isMissingInDatabase(uri)) {
                    Analytics.logEvent(
                        "MediaScanning",
                        "getMediaFileFromCursor",
                        "file is a fs path:" + media.path + ", uri:" + uri + ", canonicalPath:" + canonicalPath
                    )
                    return null
                }
            }
        } catch (e: Exception) {
            // Errors are tagged by media kind; an exception for any other type value is swallowed
            // without a report.
            if (type == 0) {
                ScanTracker.reportError(e.toString(), "video_media_store")
                Analytics.logEvent(
                    "ScanError",
                    "getMediaFileFromCursor_video",
                    e.toString()
                )
            } else if (type == 1) {
                ScanTracker.reportError(e.toString(), "audio_media_store")
                Analytics.logEvent(
                    "ScanError",
                    "getMediaFileFromCursor_audio",
                    e.toString()
                )
            }
        }
        return mw
    }

    /**
     * Unlike scanAudio, this ignores MediaScanConfig thresholds and keeps any row with a positive
     * duration and size; needFilter only decides whether the file and database checks run.
     */
    private fun scanVideo(needFilter: Boolean): Map<String, MediaWrapper> {
        val mediaMap: MutableMap<String, MediaWrapper> = ArrayMap()
        val videoUri =
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) {
                MediaStore.Video.Media.getContentUri(MediaStore.VOLUME_EXTERNAL)
            } else MediaStore.Video.Media.EXTERNAL_CONTENT_URI
        val context = AppContext.getContext()
        val contentResolver = context.contentResolver
        var mediaCursor: Cursor? = null
        try {
            val selection =
                (MediaStore.Video.Media.DURATION
                        + " > 0 AND "
                        + MediaStore.Video.Media.SIZE
                        + " > 0")
            // No selection arguments are needed because the zero bounds are written into the
            // selection string.
            mediaCursor =
                contentResolver.query(
                    videoUri,
                    videoProjection,
                    selection /* selection */,
                    null /* select_args */,
                    MediaStore.Video.Media.DATE_MODIFIED + " DESC" /* sort */
                )
            initVideoColumns(mediaCursor)
            while (mediaCursor != null && mediaCursor.moveToNext()) {
                val mw = getMediaFromCursor(0, mediaCursor, needFilter)
                if (mw != null) {
                    val uri = mw.uri
                    // Keys use the same lowercased uri form as scanAudio, so scanAll can merge
                    // both maps into one key space.
                    mediaMap[uri.toString().lowercase(Locale.ROOT)] = mw
                }
            }
        } catch (e: Exception) {
            ScanTracker.reportError(e.toString(), "video_media_store")
            Analytics.logEvent("ScanError", "video_media_store", e.toString())
        } finally {
            mediaCursor?.close()
        }
        return mediaMap
    }

    /**
     * Relies on the default arguments, so audio is scanned with file checks and video without
     * them; a video key equal to an audio key replaces the audio entry because video is merged
     * second.
     */
    fun scanAll(): Map<String, MediaWrapper> {
        val mediaMap: MutableMap<String, MediaWrapper> = ArrayMap()
        mediaMap.putAll(getAudioMedia())
        mediaMap.putAll(getVideoMedia())
        return mediaMap
    }

    /**
     * Returns the longest internal audio item, keyed by its uri.
     */
    fun scanInternalAudio(): Map<String, MediaWrapper> {
        val context = AppContext.getContext()
        val contentResolver = context.contentResolver
        // Keys in this map keep the uri's original case, unlike the lowercased keys from scanAudio
        // and scanVideo.
        val mediaMap: MutableMap<String, MediaWrapper> = ArrayMap()

        // Queries the internal volume rather than external storage.
        val uri = MediaStore.Audio.Media.INTERNAL_CONTENT_URI
        //Exclude MIME types ending in "wb"
        val selection = MediaStore.Audio.Media.MIME_TYPE + " NOT LIKE ? "
        // With NOT LIKE, a MIME type such as "audio/amr-wb" matches the pattern and is excluded,
        // while "audio/mpeg" is kept.
        val selectionArgs = arrayOf("%/%wb")
        var cursor: Cursor? = null
        try {
            // When query Bundles are supported, sorting and the one-row limit are passed as
            // structured arguments; otherwise the limit is appended to the sort string of the
            // older query form.
            if (DeviceCapability.isQueryArgsSupported()) {
                // Bundle with the selection, sorted by duration descending and limited to one row.
                val queryArgs = Bundle()
                queryArgs.putString(ContentResolver.QUERY_ARG_SQL_SELECTION, selection)
                queryArgs.putStringArray(ContentResolver.QUERY_ARG_SQL_SELECTION_ARGS, selectionArgs)
                queryArgs.putStringArray(
                    ContentResolver.QUERY_ARG_SORT_COLUMNS,
                    arrayOf(MediaStore.Audio.Media.DURATION)
                )
                queryArgs.putInt(
                    ContentResolver.QUERY_ARG_SORT_DIRECTION,
                    ContentResolver.QUERY_SORT_DIRECTION_DESCENDING
                )
                // The limit of one row, at offset zero, keeps only the longest matching item
                // because of the descending duration sort.
                queryArgs.putInt(ContentResolver.QUERY_ARG_LIMIT, 1)
                queryArgs.putInt(ContentResolver.QUERY_ARG_OFFSET, 0)
                // The null CancellationSignal means this query cannot be cancelled.
                cursor = contentResolver.query(uri, audioProjection, queryArgs, null)
            } else {
                //Only get the longest audio
                cursor = contentResolver.query(
                    uri,
                    audioProjection,
                    selection /* selection */,
                    selectionArgs, /* select_args */
                    MediaStore.Audio.Media.DURATION + " DESC LIMIT 1"
                )
            }
            // Reuses the audio index fields shared with scanAudio, replacing whatever indices they
            // held before.
            initAudioColumns(cursor)
            while (cursor != null && cursor.moveToNext()) {
                // needFilter true skips the file-existence and database checks, so only the
                // empty-path and format checks apply; with a single row, a rejected row leaves the
                // map empty.
                val mediaWrapper = getMediaFromCursor(1, cursor, true)
                    ?: continue
                // The loop breaks after the first accepted wrapper, so the map never holds more
                // than one entry even if the provider ignores the limit.
                mediaMap[mediaWrapper.uri.toString()] = mediaWrapper
                //Only get one
                break
            }
        } catch (e: Exception) {
            // A failed query is reported under its own tag and yields an empty map.
            ScanTracker.reportError(e.toString(), "internal_audio_media")
            Analytics.logEvent(
                "ScanError",
                "internal_audio_media",
                e.toString()
            )
        } finally {
            cursor?.close()
        }
        return mediaMap
    }

    /**
     * Defaults to an unfiltered scan, which applies the fixed floors and the file checks.
     */
    fun getAudioMedia(needFilter: Boolean = false): Map<String, MediaWrapper> {
        return scanAudio(needFilter)
    }

    /**
     * Defaults to needFilter true, which skips the file checks for video, the reverse of the audio
     * default.
     */
    fun getVideoMedia(needFilter: Boolean = true): Map<String, MediaWrapper> {
        return scanVideo(needFilter)
    }
}
