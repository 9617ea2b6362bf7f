/*
 * Watches the external audio MediaStore collection and mirrors changes to single tracks into the
 * app's media library. onCreate and onDestroy tie registration to a lifecycle, and each onChange
 * moves the work onto an IO coroutine. There findMedia reads the changed row by id, drops unwanted
 * files and builds a MediaWrapper. When the row is gone, it instead removes the matching library
 * entry if the file filter no longer accepts that file. onChange then compares the wrapper with
 * the library copy to decide whether to update its content URI, add it as new, or treat it as a
 * moved file.
 */
package com.music.player.media

import android.content.ContentResolver
import android.content.ContentUris
import android.database.ContentObserver
import android.net.Uri
import android.os.Build
import android.os.Handler
import android.provider.MediaStore
import android.text.TextUtils
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.LifecycleObserver
import androidx.lifecycle.OnLifecycleEvent
import app.core.Analytics
import app.core.AppLog
import app.core.CursorUtils
import app.core.FileDeleter
import app.core.FileUtils
import app.core.MediaFileFilter
import app.core.PermissionHelper
import com.music.player.feature.scan.MediaScannerHelper
import java.io.File
import java.util.Locale
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch

class AudioContentObserve(private val contentResolver: ContentResolver, handler: Handler?) : ContentObserver(handler), LifecycleObserver {
    /**
     * Projection read by findMedia; each column is looked up by name with getColumnIndex, so the
     * order here does not matter.
     */
    private val columns = arrayOf(
            MediaStore.MediaColumns.DATA,
            MediaStore.Audio.Media.TITLE,
            MediaStore.Audio.Media.ALBUM,
            MediaStore.Audio.Media.ARTIST,
            MediaStore.Audio.Media.DURATION,
            MediaStore.Audio.Media.DATE_MODIFIED,
            MediaStore.Audio.Media.SIZE
    )

    /**
     * Single-row selection whose placeholder is filled with the id parsed from the changed URI.
     */
    private val idSelection = MediaStore.Audio.Media._ID + " = ?"

    /**
     * Returns a wrapper for an accepted track and null for a skipped, deleted or unparseable one;
     * the deleted case also prunes the library as a side effect.
     */
    private fun findMedia(uri: Uri): MediaWrapper? {
        var audioItem: MediaWrapper? = null
        try {
            val audioUri = if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) MediaStore.Audio.Media.getContentUri(MediaStore.VOLUME_EXTERNAL) else MediaStore.Audio.Media.EXTERNAL_CONTENT_URI
            // Takes the trailing numeric segment, so .../audio/media/42 gives 42; a URI ending in
            // a non-number throws NumberFormatException, which is caught below.
            val songId = ContentUris.parseId(uri)
            contentResolver.query(audioUri, columns, idSelection, arrayOf(songId.toString()), null)?.use {
                if (it.moveToNext()) {
                    val path = CursorUtils.getString(it, it.getColumnIndex(MediaStore.MediaColumns.DATA))
                    if (TextUtils.isEmpty(path)) {
                        return null
                    }
                    if (path.lowercase(Locale.ENGLISH).contains("/ringtones/tunebox")) {
                        //跳过铃声目录下的文件
                        return null
                    }
                    val file = File(path)
                    // File.length() also returns 0 for a file that does not exist, so paths
                    // missing on disk are skipped here as well.
                    if (file.length() == 0L) { //空文件不插
                        return null
                    }
                    val canonicalPath = file.canonicalPath
                    val uriPath = Uri.fromFile(file).toString()
                    // A file the scanner already records as missing is not added again; the event
                    // is only logged.
                    if (MediaScannerHelper.isMissingInDatabase(uriPath)) {
                        Analytics.logEvent("MediaScanning", "AudioContentObserve", "file is a fs path:$file, uri:$uriPath, canonicalPath:$canonicalPath")
                        return null
                    }

                    // DATE_MODIFIED is stored in seconds, so 5 becomes 5000 ms; when the column
                    // holds 0, the file's own timestamp is used instead.
                    var lastModified = 1000 * CursorUtils.getLong(it, it.getColumnIndex(MediaStore.Audio.Media.DATE_MODIFIED)) //ms
                    if (lastModified == 0L) {
                        lastModified = file.lastModified()
                    }
                    // Paths matching isSpfPath get a wrapper built from the path alone; other
                    // files take their title, album, artist, duration and size from the MediaStore
                    // row.
                    audioItem = if (FileUtils.isSpfPath(path)) {
                        MediaWrapperUtils.createWrapper(1, path, uri, lastModified)
                    } else {
                        val title = CursorUtils.getString(it, it.getColumnIndex(MediaStore.Audio.Media.TITLE))
                        val album = CursorUtils.getString(it, it.getColumnIndex(MediaStore.Audio.Media.ALBUM))
                        val artist = CursorUtils.getString(it, it.getColumnIndex(MediaStore.Audio.Media.ARTIST))
                        val duration = CursorUtils.getLong(it, it.getColumnIndex(MediaStore.Audio.Media.DURATION))
                        var size = CursorUtils.getLong(it, it.getColumnIndex(MediaStore.Audio.Media.SIZE))
                        // A size of 0 from MediaStore falls back to the file's length on disk.
                        if (size == 0L) {
                            size = file.length()
                        }
                        val mimeType = FileDeleter.getParentPath(path)
                        val wrapper = MediaWrapper(
                            1, Uri.fromFile(File(path)), title, album, artist,
                            duration, lastModified, songId, size, mimeType
                        )
                        // Keeps the MediaStore URI on the wrapper; onChange later copies it to an
                        // existing entry through contentUriString.
                        wrapper.apply { setContentUri(uri.toString()) }
                        wrapper
                    }

                } else {
                    // No row means the item has left MediaStore. The library copy found by content
                    // URI is removed only if the filter now rejects its file, and null is
                    // returned.
                    MediaWrapperUtils.findLocalAudioByUri(uri.toString())?.let { localWrapper ->
                        deleteIfNotAccepted(localWrapper)
                    }
                    AppLog.d("AudioContentObserve", "AudioContentObserve delete, uri:$uri")
                }
            }
        } catch (e: Exception) {
            // Non-numeric ids are dropped quietly; any other failure is reported, and the method
            // returns whatever was built before the failure, normally null.
            if (e !is NumberFormatException) {
                AppLog.reportCaught(IllegalStateException("file cannot be parsed($uri)", e))
            }
        }
        return audioItem
    }


    override fun onChange(selfChange: Boolean, uri: Uri?) {
        // Nothing happens without storage permission or with a null URI; the lookup itself runs on
        // Dispatchers.IO.
        if (!PermissionHelper.isStoragePermissionGranted()) {
            return
        }
        AppLog.d("AudioContentObserve", "onChange selfChange:$selfChange, uri:$uri")
        uri?.let {
            CoroutineScope(Dispatchers.IO).launch {
                findMedia(uri)?.let { wrapper ->
                    val oldWrapper = MediaLibraryManager.getInstance().findMediaByUri(wrapper.uri)
                    // Three cases. If the library has the same file under a different playUri,
                    // only the media_store_uri field is rewritten. If the library lacks the file,
                    // it is saved as new. Otherwise the entry already matches and is left alone.
                    if (oldWrapper != null && wrapper.playUri != oldWrapper.playUri) {
                        //更新Uri
                        oldWrapper.setContentUriAndRefresh(wrapper.contentUriString, true)
                        MediaLibraryManager.getInstance().updateMediaFields(oldWrapper, arrayOf("media_store_uri"))
                        AppLog.d("AudioContentObserve", "AudioContentObserve update media store uri, uri:$uri")
                    } else if (oldWrapper == null) {
                        // A library entry that matches the wrapper by other means marks a move.
                        // The old entry is deleted only if its path is no longer accepted, and the
                        // new wrapper is saved either way.
                        val localWrapper = MediaWrapperUtils.findLocalAudio(wrapper)
                        if (localWrapper != null) {
                            deleteIfNotAccepted(localWrapper)
                            AppLog.d("AudioContentObserve", "AudioContentObserve move, uri:$uri")
                        } else {
                            AppLog.d("AudioContentObserve", "AudioContentObserve new add, uri:$uri")
                        }
                        MediaLibraryManager.getInstance().saveMedia(wrapper, true)
                        // File URIs contribute their filesystem path; any other URI contributes
                        // its full string.
                        MediaScanNotificationManager.addScannedPath(wrapper.uri.let { uriInner ->
                            if (FileUtils.isFileUri(uriInner)) {
                                uriInner.path
                            } else {
                                uriInner.toString()
                            }
                        })
                    } else {
                        AppLog.d("AudioContentObserve", "AudioContentObserve move back, uri:$uri")
                    }
                }
            }
        }
    }

    @OnLifecycleEvent(Lifecycle.Event.ON_CREATE)
    fun onCreate() {
        val uri = if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) MediaStore.Audio.Media.getContentUri(MediaStore.VOLUME_EXTERNAL) else MediaStore.Audio.Media.EXTERNAL_CONTENT_URI
        // notifyForDescendants is true, so changes to single items, whose URIs extend this one
        // with an id, also reach onChange.
        contentResolver.registerContentObserver(uri, true, this)
    }

    /**
     * Used for both deleted and moved items; a wrapper whose URI has no path is kept.
     */
    fun deleteIfNotAccepted(mediaWrapper: MediaWrapper) {
        val path = mediaWrapper.uri.path
        if (path != null && !MediaFileFilter.accept(File(path))) { //文件不再被过滤器接受时从媒体库删除
            MediaLibraryManager.getInstance().deleteMedia(mediaWrapper.uri, false)
        }
    }

    @OnLifecycleEvent(Lifecycle.Event.ON_DESTROY)
    fun onDestroy() {
        // Unregisters the same instance that onCreate registered, so no changes arrive after the
        // owner is destroyed.
        contentResolver.unregisterContentObserver(this)
    }
}
