package app.core

import android.app.Activity
import android.content.Context
import androidx.appcompat.app.AlertDialog
import music.download.free.muiscplayer.offline.mp3player.R

/**
 * Opens a media's source link (its local uri, e.g. the video page it came from) in the app that
 * handles it. [onOpened] runs only when an app took the link. A blank link opens nothing.
 */
fun openExternalLink(context: Context, url: String?, onOpened: () -> Unit) {
    if (url.isNullOrBlank()) return
    if (ActivityLauncher2.openUriWithPackage(context, null, url)) {
        onOpened()
    }
}

/**
 * Asks before leaving the app for [url] (the media's source page); on Continue the link opens as
 * with [openExternalLink] and [onOk] runs once an app took it. Returns whether the question was
 * shown (nothing is shown for a blank link or a finishing activity).
 */
fun openLinkWithConfirm(activity: Activity, url: String?, onOk: () -> Unit): Boolean {
    if (url.isNullOrBlank() || activity.isFinishing) return false
    AlertDialog.Builder(activity)
        .setMessage(url)
        .setPositiveButton(R.string.btn_continue) { _, _ -> openExternalLink(activity, url, onOk) }
        .setNegativeButton(android.R.string.cancel, null)
        .show()
    return true
}
