package app.core

import android.content.Context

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
