package com.music.player.module.base.util

import android.app.Activity
import android.content.Context
import android.net.Uri
import android.os.Handler
import android.os.Looper
import androidx.annotation.StringRes
import androidx.fragment.app.FragmentActivity
import app.core.ActivityTracker2
import app.core.AppLog
import app.core.BottomSheetHelper
import app.core.ConfigManager
import app.core.DispatcherProvider
import app.core.DownloadReporter
import app.core.IntentNavigator
import app.core.LibraryHelper
import app.core.NetworkUtils2
import app.core.PermissionHelper
import app.core.PlaylistGuideManager
import app.core.PlaylistItemFactory
import app.core.SnackbarHelper
import app.core.UnlockReporter
import com.download.exception.DownloadError
import com.music.player.app.MusicPlayerApplication
import com.music.player.eventbus.CurrentPlayListUpdateEvent
import com.music.player.feature.download.WeeklyDownloadHelper
import com.music.player.gui.dialogs.LMFOfflineDialog
import com.music.player.media.MediaLibraryManager
import com.music.player.media.MediaScanNotificationManager
import com.music.player.media.MediaWrapper
import com.music.player.media.MediaWrapperUtils
import com.music.player.module.coin.utilities.UserHelper
import com.alvatix.util.ToastUtil
import java.io.File
import music.download.free.muiscplayer.offline.mp3player.R

/**
 * Utility functions for downloading songs and managing the download process.
 */

fun startDownload(
    context: Context?,
    media: MediaWrapper?,
    positionSource: String,
    playListInfo: CurrentPlayListUpdateEvent?,
    operationSource: String? = null,
): Boolean {
    // Returns false when nothing was started: null inputs, a restricted song, missing permission
    // or no network. True means either the download began or the unlock page opened.
    if (context == null) return false
    if (media == null) return false
    // Set before any reporting, so every event carries positionSource. It is later reused as
    // unlockPlayType.
    media.category = positionSource

    DownloadReporter.reportPlaylistOperation(
        action = "click",
        media = media,
        operationSource = operationSource,
        event = playListInfo,
    )

    // Restricted media stops here, before the permission and network checks. The click is already
    // reported above, but no failure is reported.
    if (showOfflineDialogIfRestricted(media = media, context = context)) {
        return false
    }

    // Storage permission check
    if (!PermissionHelper.isStoragePermissionGranted() && context is FragmentActivity) {
        PermissionHelper.requestStoragePermission(context, positionSource)
        DownloadReporter.reportDownloadFailure(
            action = "start_fail",
            media = media,
            operationSource = operationSource,
            event = playListInfo,
            error = DownloadError(10004, "storage_permission_not_granted"),
        )
        return false
    }

    // Network check
    if (!NetworkUtils2.isNetworkConnected(MusicPlayerApplication.getAppContext())) {
        ToastUtil.show(R.string.v4)
        DownloadReporter.reportDownloadFailure(
            action = "start_fail",
            media = media,
            operationSource = operationSource,
            event = playListInfo,
            error = DownloadError(10005, "network_error"),
        )
        return false
    }

    // Already unlocked for download
    if (media.isUnlockDownload) {
        // Unlocked media skips the unlock page. realDownload gets no unlockWay here, so
        // downloadUnlockWay is reset to null.
        realDownload(
            media = media,
            playListInfo = playListInfo,
            operationSource = operationSource,
        )
        return true
    }

    // Navigate to unlock download
    UnlockReporter.reportUnlockPlayStart(
        currentMediaWrapper = media,
        coinCount = UserSPUtil.getCurrentUserCoins(),
        positionSource = if (UnlockUtil.isPlayDetailSource(operationSource)) operationSource else null,
        unlockPlayType = media.category,
        playListInfo = playListInfo,
    )

    // The unlock page takes over from here, and the call returns true even though no download has
    // started yet.
    IntentNavigator.openUnlockDownload(context, media, operationSource, playListInfo)

    return true
}

fun showOfflineDialogIfRestricted(media: MediaWrapper, context: Context?): Boolean {
    if (MediaWrapperUtils.isCopyrightRestricted(media)) {
        (context as? Activity)?.let { activity ->
            BottomSheetHelper.show(
                activity = activity,
                fragment = LMFOfflineDialog.newInstance(0, media.category),
                tag = "lmf_offline"
            )
        }
        return true
    }
    return false
}

fun realDownload(
    media: MediaWrapper,
    playListInfo: CurrentPlayListUpdateEvent?,
    operationSource: String? = null,
    unlockWay: String? = null,
) {
    // When no unlock way is given, this clears any earlier one, because the default is null.
    media.downloadUnlockWay = unlockWay
    app.core.ListenerManager.addListener(com.music.player.feature.download.MediaDownloadHelper.INSTANCE)

    // The task id is saved in the callback so realDeleteFile can later cancel the task.
    // Saved as the media's lmf file in the Music folder, where getDownloadPath looks for it.
    DispatcherProvider.engine.download(
        media.downloadUrl,
        media.displayName,
        media.lmfFileName,
        app.core.FileDeleter.getBaseDirectory(),
    ) { task ->
        MediaLibraryManager.getInstance().setDownloadTaskId(media, task.id.toString())

        // Downloads that are not free show the started message; free ones are counted by
        // WeeklyDownloadHelper instead and show no message.
        if (!media.isFreeDownload) {
            showToast(R.string.a8j)
        } else {
            // Record the free download
            WeeklyDownloadHelper.INSTANCE.downloadMedia(media)
        }

        DownloadReporter.reportPlaylistOperation(
            action = "start_ok",
            media = media,
            operationSource = operationSource,
            event = playListInfo,
        )
    }
}

private fun showDownloadSnackbar() {
    val guidePlayList = PlaylistItemFactory().createItem(7)
    val activity = ActivityTracker2.getTopActivity()
    // With no top activity, the snackbar action does nothing.
    if (activity != null) {
        IntentNavigator.openDownloadedSongs(
            activity,
            guidePlayList.title,
            "download_snackbar",
            guidePlayList.mediaList?.size ?: 0,
        )
    }
}

fun addToLibrary(onlineMedia: MediaWrapper) {
    // An incomplete download only shows the R.string.gd message and changes no state.
    if (MediaWrapperUtils.isDownloadComplete(onlineMedia)) {
        // Only downloads that are not free complete the user's download task and show the message.
        if (!onlineMedia.isFreeDownload) {
            UserHelper.completeDownloadTask()
            showToast(R.string.g4)
        }
        MediaScanNotificationManager.addScannedPath(onlineMedia.downloadPath)
        PlaylistGuideManager.markDownloadSongsCompleted()
        val copyrightRestrictedDownloadSong = MediaWrapperUtils.findCopyrightDownload(onlineMedia)
        if (copyrightRestrictedDownloadSong != null && !copyrightRestrictedDownloadSong.isUnlockDownload) {
            MediaLibraryManager.getInstance()
                .setDownloadUnlocked(copyrightRestrictedDownloadSong, true)
        }
        LibraryHelper.saveToLibrary(onlineMedia)
        DownloadReporter.reportDownloadDuration("add_library_ok", onlineMedia)

        // Reset unlocked state
        MediaLibraryManager.getInstance().setDownloadUnlocked(onlineMedia, false)
    } else {
        showToast(R.string.gd)
    }
}

fun isCopyrightDownloadEnabled(): Boolean {
    return ConfigManager.getInstance().getBoolean("show_copyright_download")
}

fun showToast(@StringRes resId: Int) {
    // Posts to the main looper after 500 ms, so callers such as the download callback may call
    // this off the main thread. Every message gets the same action, which calls
    // showDownloadSnackbar.
    Handler(Looper.getMainLooper()).postDelayed({
        SnackbarHelper.showAction(
            MusicPlayerApplication.getAppContext().getString(resId),
            actionName = R.string.a9i,
            action = {
                showDownloadSnackbar()
            },
        )
    }, 500)
}


fun realDeleteFile(media: MediaWrapper, operationType: String) {
    DownloadReporter.reportDownloadOperation(
        action = "cancel",
        media = media,
        operationType = operationType,
    )

    // A missing or empty task id, like the one left by an earlier cancel, skips the engine call
    // and goes straight to cleanup.
    val taskId = media.downloadTaskId
    if (taskId != null && taskId.isNotEmpty()) {
        DispatcherProvider.engine.cancelTask(taskId)
    }

    // Stores an empty task id and locks the song again, then removes the file at downloadPath
    // through the media library.
    MediaLibraryManager.getInstance().setDownloadTaskAndUnlock(media, "", false)
    AppLog.logDebug("UnlockFragment", "cancelAndDeleteFile: ")
    MediaLibraryManager.getInstance()
        .deleteMedia(Uri.fromFile(File(media.downloadPath)), true)
}

/** Stops the download of [media] and removes what was downloaded (the name the unlock pages use). */
fun cancelDownloadTask(media: MediaWrapper, operationType: String) = realDeleteFile(media, operationType)
