package com.music.player.module.base.util

import android.app.Activity
import android.content.Context
import app.core.BottomSheetHelper
import com.music.player.config.OnlineContentConfig
import com.music.player.gui.dialogs.LMFOfflineDialog
import com.music.player.gui.dialogs.OnlineNotSupportDialog
import com.music.player.media.MediaWrapper
import com.music.player.media.MediaWrapperUtils

fun MediaWrapper?.interceptLMFOnlinePlay(
    context: Context?,
    replaceMedia: (MediaWrapper) -> Unit,
    download: () -> Unit,
): Boolean {
    if (this == null) return false
    // Only local media that is available offline is checked; any other media returns false.
    if (isLocalUri && MediaWrapperUtils.isAvailableOffline(this)) {
        if (!OnlineContentConfig.isCopyrightOnlinePlayEnabled) {
            val copyright = MediaWrapperUtils.findCopyrightDownload(this)
            if (copyright != null) {
                replaceMedia(copyright)
            } else {
                // Without an Activity no dialog is shown, but true is still returned, so playback
                // stays blocked.
                val activity = context as? Activity
                if (activity != null) {
                    val dialog = OnlineNotSupportDialog.newInstance()
                    dialog.setPositiveCallback {
                        download()
                    }
                    BottomSheetHelper.show(activity, dialog, "lmf_online_play")
                }
            }
            return true
        }
    }
    return false
}

fun MediaWrapper?.interceptLMFPlay(
    context: Context?,
    isOffline: Boolean,
    handlePlay: ((MediaWrapper, Boolean) -> Unit)?,
): Boolean {
    if (this == null) return false
    if (!isSupportedFormat()) {
        val activity = context as? Activity
        if (activity != null) {
            // Dialog type 2 is used in an offline context and 1 otherwise.
            val type = if (isOffline) 2 else 1
            val lmfDialog: LMFOfflineDialog = LMFOfflineDialog.newInstance(type, category)
            lmfDialog.setOnConfirmListener {
                // Confirming does nothing if no source media is found; otherwise handlePlay
                // receives the source with true.
                MediaWrapperUtils.getSourceMedia(this@interceptLMFPlay)?.let {
                    handlePlay?.invoke(it, true)
                }
            }
            BottomSheetHelper.show(activity, lmfDialog, "lmf_offline")
        }
        return true
    }
    return false
}

// The names callers use for the checks above.
fun MediaWrapper?.checkLmfIntercept(
    context: Context?,
    isOffline: Boolean,
    handlePlay: ((MediaWrapper, Boolean) -> Unit)?,
): Boolean = interceptLMFPlay(context, isOffline, handlePlay)

/**
 * Non-extension form of the format check, for callers that hold a nullable media.
 */
fun checkIntercept(
    media: MediaWrapper?,
    context: Context?,
    isOffline: Boolean,
    handlePlay: ((MediaWrapper, Boolean) -> Unit)?,
): Boolean = media.interceptLMFPlay(context, isOffline, handlePlay)

fun interceptLmfLoad(
    media: MediaWrapper?,
    context: Context?,
    onProceed: (MediaWrapper) -> Unit,
    onDownload: () -> Unit,
): Boolean = media.interceptLMFOnlinePlay(context, onProceed, onDownload)

/**
 * Same forwarding as interceptLmfLoad under another name.
 */
fun intercept(
    media: MediaWrapper?,
    context: Context?,
    replaceMedia: (MediaWrapper) -> Unit,
    download: () -> Unit,
): Boolean = media.interceptLMFOnlinePlay(context, replaceMedia, download)
