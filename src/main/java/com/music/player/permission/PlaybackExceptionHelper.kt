/*
 * Turns playback failures caused by unreadable files into a request for folder access through the
 * storage access framework. The singleton is registered for playback updates and publishes
 * qualifying error details through a LiveData. A caller uses checkScopedPermission to get a tree
 * URI for the folder picker, then passes the picker result to handleDocumentTreeUri. That method
 * keeps the grant and looks for the failed file in the folder; if it finds it, it replaces the
 * library entry and queues it again, and otherwise it skips the track. The resolved path travels
 * between these calls on the detail, through setErrorDetail and getErrorDetail.
 */
package com.music.player.permission

import android.content.Context
import android.content.DialogInterface
import android.content.Intent
import android.net.Uri
import android.os.Build
import android.os.Environment
import androidx.documentfile.provider.DocumentFile
import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import app.core.AppLog
import app.core.AppContext as AppStateTracker
import app.core.PlaybackListener5 as BasePlaybackListener
import app.core.DialogUtils
import app.core.FileUtils
import app.core.MediaFileMetadata
import app.core.UriPathResolver as MediaStoreUtils
import app.core.WatchDogReporter
import com.music.player.app.MusicPlayerApplication
import com.music.player.caller.playback.PlaybackProvider
import com.music.player.media.MediaLibraryManager
import com.music.player.media.MediaWrapper
import com.music.player.module.base.util.scanAuthorizeFolder
import com.alvatix.exoplayer.impl.PlaybackExceptionDetail
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import java.io.File
import music.download.free.muiscplayer.offline.mp3player.R

object PlaybackExceptionHelper : BasePlaybackListener() {

    private const val TAG = "ScopedPermissionHelper"

    /**
     * Set by the first showPermissionDialog call and never cleared here, so the dialog appears at
     * most once per process.
     */
    private var dialogShown = false

    private val externalRootPath: String =
        Environment.getExternalStorageDirectory().path + File.separator

    /**
     * Parent folders for which no tree access is requested, matched by exact string equality with
     * a file's parent path.
     */
    private val allowedPaths = arrayListOf(
        Environment.getExternalStorageDirectory().path,
        Environment.getExternalStorageDirectory().path + "/Android",
        Environment.getExternalStorageDirectory().path + "/Android/data"
    )

    private val scope = CoroutineScope(Dispatchers.Main)

    private val mutableDetailLiveData = MutableLiveData<PlaybackExceptionDetail?>()
    val detailLiveData = mutableDetailLiveData as LiveData<PlaybackExceptionDetail?>

    init {
        // Runs on first access to the object, so onError gets no callbacks until something touches
        // this helper.
        PlaybackProvider.registerPlaybackUpdates(this)
    }

    // True when no document tree access should be requested for the folder of the path
    private fun isPathAllowed(path: String?): Boolean {
        // A true result, which also happens before Android 10 and for a null path, makes
        // checkScopedPermission return null without building a tree URI.
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.Q) {
            return true
        } else if (path == null) {
            return true
        } else {
            // A file directly in the storage root, Android or Android/data matches, while one in
            // Music does not.
            val file = File(path).parentFile
            val p = file?.path
            return allowedPaths.contains(p)
        }
    }

    /**
     * Content URIs resolve through MediaStore or a rewritten URI path, file URIs give their own
     * path, and anything else falls back to playInfoId.
     */
    private fun resolvePath(context: Context?, detail: PlaybackExceptionDetail?): String? {
        val uri = detail?.playInfoUrl?.let { Uri.parse(it) }
        return if (FileUtils.isContentUri(uri)) {
            if (context == null) return null
            var path: String? = MediaStoreUtils.getPath(context, uri)
            if (!path.isNullOrEmpty()) {
                if (File(path).exists()) {
                    AppLog.logDebug(TAG, "[parseNonReadablePath] find mediaStore path:$path")
                    return path
                }
                // The resolver may return a URI string rather than a plain path, so its path
                // component is checked too.
                Uri.parse(path).let {
                    if (it.path != null && File(it.path!!).exists()) {
                        AppLog.logDebug(TAG, "[parseNonReadablePath] find mediaStore path:${it.path}")
                        return it.path
                    }
                }
            }
            path = uri?.path
            val pathUri = if (path != null) Uri.parse(path) else null
            if (pathUri?.scheme == null) {
                // With a storage root of /storage/emulated/0, "/external_files/Music/a.mp3"
                // becomes "/storage/emulated/0/Music/a.mp3" and "/root/storage/sd/a.mp3" becomes
                // "/storage/sd/a.mp3".
                path = if (path != null && path.contains("/external_files/")) {
                    path.replace("/external_files/", externalRootPath)
                } else if (path != null && path.contains("/root/")) {
                    path.replace("/root/", File.separator)
                } else path
            } else {
                path = pathUri.path ?: detail?.playInfoId
            }
            // Paths outside /storage/ are dropped, and a missing URI path ends here as null.
            if (path != null && path.contains("/storage/")) path else null
        } else if (FileUtils.isFileUri(uri)) {
            uri?.path
        } else detail?.playInfoId
    }

    /**
     * Publishes only error code 6 with a detail, and while in the background only initialization
     * failures; postValue allows this from any thread.
     */
    override fun onError(errorCode: Int, detail: PlaybackExceptionDetail?) {
        super.onError(errorCode, detail)
        if (errorCode == 6 && detail != null) {
            if (AppStateTracker.isInBackground() && detail.errorType != "InitializationException") return
            mutableDetailLiveData.postValue(detail)
        }
    }

    /**
     * Returns the tree URI of the failed file's folder for the picker, or null when the path is
     * blocked or no document is built, which is reported as -4.
     */
    suspend fun checkScopedPermission(context: Context?, detail: PlaybackExceptionDetail?): Uri? {
        val document = withContext(Dispatchers.IO) {
            val path = resolvePath(context, detail)
            AppLog.logDebug(TAG, "[checkScopedPermission] parse path:$path")
            if (isPathAllowed(path)) {
                AppLog.logWarning(TAG, "[checkScopedPermission] is Block path.")
                return@withContext null
            } else {
                // Stored so handleDocumentTreeUri can recognise the same file among the granted
                // folder's children.
                detail?.setErrorDetail(path)
                // With the storage root above, "/storage/emulated/0/Music/a.mp3" gives folder
                // "Music", and the URI ends in "primary" plus the encoded ":Music".
                val fixPath = path?.substring(0, path.lastIndexOf(File.separator))
                val uri = Uri.parse("content://com.android.externalstorage.documents/tree/primary" +
                        Uri.encode(":" + fixPath?.replace(externalRootPath, "")))
                DocumentFile.fromTreeUri(MusicPlayerApplication.getContext(), uri)
            }
        }
        if (document == null) {
            reportPermissionEvent(
                -4,
                detail?.playInfoUrl
            )
        }
        return document?.uri
    }

    /**
     * A null picker result, an unusable tree or a URL missing from the library reports -2 and
     * moves playback past the item.
     */
    fun handleDocumentTreeUri(context: Context, uri: Uri?, detail: PlaybackExceptionDetail?) {
        val documentFile = uri?.let { DocumentFile.fromTreeUri(context, it) }
        val item = MediaLibraryManager.getInstance().findMediaByKey(detail?.playInfoUrl)
        if (documentFile == null || item == null || uri == null) {
            AppLog.logWarning(TAG, "[handleDocumentTreeUri] permission not granted.")
            reportPermissionEvent(
                -2,
                detail?.playInfoUrl
            )
            resetPlaybackState(detail)
            return
        }
        context.grantUriPermission(
            context.packageName, uri,
            // Granted permission of write and read
            Intent.FLAG_GRANT_WRITE_URI_PERMISSION or Intent.FLAG_GRANT_READ_URI_PERMISSION
        )
        // Persisting the grant keeps folder access after the app restarts.
        context.contentResolver.takePersistableUriPermission(
            uri,
            Intent.FLAG_GRANT_WRITE_URI_PERMISSION or Intent.FLAG_GRANT_READ_URI_PERMISSION
        )
        var canMatchMedia = false
        // Listing and matching run on IO, and scanAuthorizeFolder below starts without waiting for
        // them.
        scope.launch(Dispatchers.IO) {
            val files = documentFile.listFiles()
            // Only direct children are listed; each one's MediaStore path is compared with the
            // path stored in checkScopedPermission.
            for (file in files) {
                if (detail?.getErrorDetail() != null
                    && detail.getErrorDetail() == MediaStoreUtils.getPath(
                        context,
                        file.uri
                    )
                ) {
                    AppLog.logDebug(TAG, "[handleDocumentTreeUri] match file:${item.fileName}")
                    item.setContentUri(file.uri.toString())
                    val newWrapper =
                        MediaWrapper(MediaFileMetadata(file.uri), false)
                    newWrapper.startPosition = file.lastModified()
                    // The old entry is replaced by one keyed by the document URI, which is then
                    // queued on the main thread.
                    MediaLibraryManager.getInstance().deleteMedia(item.uri, false)
                    MediaLibraryManager.getInstance().saveMediaWithoutLog(newWrapper)
                    withContext(Dispatchers.Main) {
                        PlaybackProvider.enqueueMediaList(arrayListOf(newWrapper), true)
                    }
                    reportPermissionEvent(
                        0,
                        detail.playInfoUrl
                    )
                    canMatchMedia = true
                }
            }
            // No child matched, so -1 is reported and the failed item is skipped.
            if (!canMatchMedia) {
                reportPermissionEvent(
                    -1,
                    detail?.playInfoUrl
                )
                withContext(Dispatchers.Main) {
                    resetPlaybackState(detail)
                }
            }
        }
        scanAuthorizeFolder(context, uri)
    }

    /**
     * Reports -5 even for a null detail, and returns true only when the URL is in the library;
     * that item is then skipped and hidden.
     */
    fun hideNonReadableMedia(detail: PlaybackExceptionDetail?): Boolean {
        AppLog.logDebug(TAG, "[hideNonReadableMedia] detail:${detail?.playInfoUrl}")
        reportPermissionEvent(
            -5,
            detail?.playInfoUrl
        )
        detail ?: return false
        val url = detail.playInfoUrl
        return MediaLibraryManager.getInstance().findMediaByKey(url)?.let {
            resetPlaybackState(detail)
            MediaLibraryManager.getInstance().setHiddenStatus(it, true)
            true
        } ?: false
    }

    fun resetPlaybackState(detail: PlaybackExceptionDetail?) {
        // Skips ahead only when the detail asks for it, but removeLocation always runs, with null
        // when there is no detail.
        if (detail != null && detail.shouldTriggerNext()) {
            PlaybackProvider.next("jump_by_error", false)
        }
        PlaybackProvider.removeLocation(detail?.errorLocation)
    }

    fun showPermissionDialog(context: Context) {
        // Clears the published detail even when the dialog is not shown again.
        clearDetail()
        if (dialogShown) return else dialogShown = true
        DialogUtils.showDialog(
            context,
            0,
            context.getString(R.string.bj),
            context.getString(R.string.bi),
            context.getString(R.string.ph),
            "",
            true,
            this::onDialogAction,
            null,
            null
        )
    }

    private fun onDialogAction(di: DialogInterface) {
    }

    private fun reportPermissionEvent(action: Int, detailInfo: String?) {
        // The outcome code goes out as the event's numeric value: 0 for a matched file and
        // negative values for the other outcomes.
        WatchDogReporter.reportEvent("Permission", "ScopedPermissionHelper", detailInfo, action.toLong(), TAG)
    }

    fun onPermissionDenied(detail: PlaybackExceptionDetail?) {
        reportPermissionEvent(
            -3,
            detail?.playInfoUrl
        )
    }

    fun clearDetail() {
        mutableDetailLiveData.postValue(null)
    }

}
