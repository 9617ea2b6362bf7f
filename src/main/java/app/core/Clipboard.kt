package app.core

import android.content.ClipData
import android.content.ClipboardManager
import android.content.Context

/** Puts this text on the system clipboard as plain text. */
fun String.copyToClipboard() {
    val context = AppContext.get()
    val clipboard = context.getSystemService(Context.CLIPBOARD_SERVICE) as? ClipboardManager ?: return
    clipboard.setPrimaryClip(ClipData.newPlainText(null, this))
}

@JvmName("copyTextToClipboard")
fun copyToClipboard(text: String) = text.copyToClipboard()
