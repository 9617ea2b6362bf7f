/*
 * Keeps the app's media library in step with the external video collection in MediaStore. The
 * ON_CREATE lifecycle event registers this observer and ON_DESTROY unregisters it. In between,
 * each change runs on a background coroutine: queryWrapper looks up the row by the id in the
 * changed uri, and readWrapper either builds a MediaWrapper or treats a missing row as a deletion.
 * onChange then compares the result with the library entry under the same file uri and updates,
 * saves or leaves it. removeIfNotFiltered is used by both the deletion and the move paths.
 */
package com.music.player.media

import android.content.ContentResolver
import android.database.ContentObserver
import android.database.Cursor
import android.net.Uri
import android.os.Build
import android.os.Handler
import android.provider.MediaStore
import android.provider.MediaStore.MediaColumns
import android.provider.MediaStore.Video.VideoColumns
import android.text.TextUtils
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.LifecycleObserver
import androidx.lifecycle.OnLifecycleEvent
import app.core.Analytics
import app.core.AppLog
import app.core.CursorUtils
import app.core.DispatcherSet
import app.core.FileDeleter
import app.core.FileUtils
import app.core.MediaFileFilter
import app.core.PermissionHelper
import com.music.player.feature.scan.MediaScannerHelper
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.launch
import java.io.File

/**
 * The handler passed to ContentObserver decides which thread onChange is delivered on; the heavy
 * work is moved to a coroutine anyway.
 */
class VideoContentObserve(private val resolver: ContentResolver, handler: Handler?) :
    ContentObserver(handler), LifecycleObserver {

    /**
     * Column order does not matter, because readWrapper finds each index by name.
     */
    private val projection = arrayOf(
        MediaColumns.DATA,
        MediaColumns.TITLE,
        MediaColumns.ALBUM,
        MediaColumns.ARTIST,
        MediaColumns.DURATION,
        MediaColumns.DATE_MODIFIED,
        VideoColumns.HEIGHT,
        VideoColumns.WIDTH,
        MediaColumns.SIZE
    )

    /**
     * The single placeholder is bound to the numeric id parsed from the changed uri, so the query
     * targets one _ID.
     */
    private val selection = "${MediaStore.MediaColumns._ID} = ?"

    private fun queryWrapper(uri: Uri): MediaWrapper? {
        return try {
            // The query always runs against the whole external video collection, not the changed
            // uri itself.
            val collection =
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) {
                    MediaStore.Video.Media.getContentUri(
                        MediaStore.VOLUME_EXTERNAL
                    )
                } else {
                    MediaStore.Video.Media.EXTERNAL_CONTENT_URI
                }
            // A uri whose last segment is not numeric, such as the collection uri itself, throws
            // NumberFormatException here, and the catch below drops it without reporting.
            val id = android.content.ContentUris.parseId(uri)
            val cursor: Cursor? = resolver.query(
                collection,
                projection,
                selection,
                arrayOf(id.toString() + ""),
                null)
            // use closes the cursor even when returning early; a null cursor falls through to
            // null.
            cursor?.use {
                return readWrapper(it, uri, id)
            }

            null
        } catch (exp: Exception) {
            // Any other failure is reported with the uri attached, and the change is then ignored.
            if (exp !is NumberFormatException) { //此异常不处理
                AppLog.reportCaught(IllegalStateException("file cannot be parsed($uri)", exp))
            }
            null
        }
    }

    private fun readWrapper(cursor: Cursor, uri: Uri, id: Long): MediaWrapper? {
        // No row for the id means the video left MediaStore. A library entry matching the uri
        // string is deleted only if the file filter now rejects its file.
        if (!cursor.moveToNext()) {
            MediaWrapperUtils.findVideoByUri(uri.toString())?.apply {
                removeIfNotFiltered(this)
            }
            AppLog.info(TAG, "VideoContentObserve delete, uri:$uri")
            return null
        }
        val dataIdx = cursor.getColumnIndex(MediaColumns.DATA)
        val titleIdx = cursor.getColumnIndex(MediaColumns.TITLE)
        val albumIdx = cursor.getColumnIndex(MediaColumns.ALBUM)
        val artistsIdx = cursor.getColumnIndex(MediaColumns.ARTIST)
        val durationIdx = cursor.getColumnIndex(MediaColumns.DURATION)
        val dateIdx = cursor.getColumnIndex(MediaColumns.DATE_MODIFIED)
        val widthIdx = cursor.getColumnIndex(VideoColumns.WIDTH)
        val heightIdx = cursor.getColumnIndex(VideoColumns.HEIGHT)
        val sizeIdx = cursor.getColumnIndex(MediaColumns.SIZE)

        val path = CursorUtils.getString(cursor, dataIdx)
        if (TextUtils.isEmpty(path)) {
            return null
        }
        val file = File(path)
        //文件为空不处理
        if (file.length() == 0L) {
            return null
        }
        val canonicalPath = file.canonicalPath
        val fsUri = Uri.fromFile(file).toString()
        // If the helper reports the file uri as missing from its database, the change is only
        // logged and dropped.
        if (MediaScannerHelper.isMissingInDatabase(fsUri)) {
            Analytics.logEvent("MediaScanning", TAG, "file is a fs path:${file.path}, uri:$fsUri, canonicalPath:$canonicalPath")
            return null
        }
        val dateOfSecond = CursorUtils.getLong(cursor, dateIdx)
        // DATE_MODIFIED is in seconds, so 1500 becomes 1500000 ms; a value of 0 falls back to the
        // file's own timestamp, which is already in milliseconds.
        val lastModified = if (dateOfSecond != 0L) dateOfSecond * 1000 else file.lastModified()
        // For these paths a minimal wrapper is built from the path, uri and time only, and the
        // remaining columns are never read.
        if (FileUtils.isSpfPath(path)) {
            return MediaWrapperUtils.buildLocal(0, path, uri, lastModified)
        }
        val displayName = CursorUtils.getString(cursor, titleIdx)
        val album = CursorUtils.getString(cursor, albumIdx)
        val artist = CursorUtils.getString(cursor, artistsIdx)
        val duration = CursorUtils.getLong(cursor, durationIdx)
        val width = CursorUtils.getInt(cursor, widthIdx)
        val height = CursorUtils.getInt(cursor, heightIdx)
        // A size of 0 falls back to the on-disk length, which is known to be non-zero from the
        // check above.
        var size = CursorUtils.getLong(cursor, sizeIdx)
        if (size == 0L) {
            size = file.length()
        }
        val descriptionType = FileDeleter.getParentPath(path)
        //生成的Uri不是Content类型
        val newUri = Uri.fromFile(File(path))
        val wrapper = MediaWrapper(
            0,
            newUri,
            displayName,
            album,
            artist,
            duration,
            lastModified,
            width,
            height,
            id,
            size,
            descriptionType
        )
        wrapper.setContentUri(uri.toString())
        return wrapper
    }

    override fun onChange(selfChange: Boolean, uri: Uri?) {
        if (!PermissionHelper.isStoragePermissionGranted()) {
            return
        }
        // Changes are ignored when storage permission is missing or the uri is null.
        AppLog.info(TAG, "VideoContentObserve selfChange:$selfChange, uri:$uri")
        if (uri == null) {
            return
        }
        CoroutineScope(DispatcherSet.default()).launch {
            val newWrapper = queryWrapper(uri)
            if (newWrapper != null) {
                // There are three outcomes: an existing entry with a different playUri gets only
                // its media_store_uri column refreshed; no entry means the video is new or moved;
                // an existing entry with the same playUri is only logged.
                val oldWrapper = MediaLibraryManager.getInstance().findMediaByUri(newWrapper.uri)
                //已存在，更新MediaStoreUri
                if (oldWrapper != null && newWrapper.playUri != oldWrapper.playUri) {
                    oldWrapper.setContentUriAndRefresh(newWrapper.contentUriString, true)
                    MediaLibraryManager.getInstance().updateMediaFields(oldWrapper, arrayOf("media_store_uri"))
                    AppLog.info(TAG, "VideoContentObserve update media store uri, uri:$uri")
                } else if (oldWrapper == null) {
                    // A non-null match is passed to removeIfNotFiltered. Either way, the new
                    // wrapper is then saved.
                    val mediaWrapper = MediaWrapperUtils.findVideo(newWrapper)
                    if (mediaWrapper != null) {
                        removeIfNotFiltered(mediaWrapper)
                        AppLog.info(TAG, "VideoContentObserve move, uri:$uri")
                    } else {
                        AppLog.info(TAG,"VideoContentObserve new add, uri:$uri")
                    }
                    MediaLibraryManager.getInstance().saveMedia(newWrapper, true)
                    val insertUri = newWrapper.uri
                    // File uris are reported by their filesystem path, and any other uri by its
                    // full string.
                    val scanPath = if (FileUtils.isFileUri(insertUri)) insertUri.path else insertUri.toString()
                    MediaScanNotificationManager.addScannedPath(scanPath)
                } else {
                    AppLog.info(TAG, "VideoContentObserve move back, uri:$uri")
                }
            }
        }
    }

    @OnLifecycleEvent(Lifecycle.Event.ON_CREATE)
    fun onCreate() {
        val collection =
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) {
                MediaStore.Video.Media.getContentUri(
                    MediaStore.VOLUME_EXTERNAL
                )
            } else {
                MediaStore.Video.Media.EXTERNAL_CONTENT_URI
            }
        // notifyForDescendants is true, so changes to single-item uris under the collection also
        // reach onChange.
        resolver.registerContentObserver(collection, true, this)
    }

    /**
     * Deletes the library entry only when MediaFileFilter rejects its file. Entries without a
     * path, or whose file passes the filter, are left in place.
     */
    fun removeIfNotFiltered(mediaWrapper: MediaWrapper) {
        val path = mediaWrapper.uri.path
        if (path == null) {
            return
        }
        val file = File(path)
        val accept = MediaFileFilter.accept(file)
        if (!accept) {
            MediaLibraryManager.getInstance().deleteMedia(mediaWrapper.uri, false)
        }
    }

    @OnLifecycleEvent(Lifecycle.Event.ON_DESTROY)
    fun onDestroy() {
        // Pairs with the registration in onCreate, so the resolver stops calling this observer
        // once the lifecycle ends.
        resolver.unregisterContentObserver(this)
    }

    companion object {
        private const val TAG = "VideoContentObserve"
    }
}
