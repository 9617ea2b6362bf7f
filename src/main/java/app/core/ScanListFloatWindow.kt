package app.core

import android.content.Context
import android.view.LayoutInflater
import android.view.ViewGroup
import android.widget.PopupWindow
import music.download.free.muiscplayer.offline.mp3player.R

/**
 * The floating window over the scan list (layout_float_scan_list). It stays up for [delayMillis]
 * after it is shown; scanListFloatWindowDelay then dismisses it.
 */
class ScanListFloatWindow(context: Context, private val delayMillis: Long) : PopupWindow(
    LayoutInflater.from(context).inflate(R.layout.layout_float_scan_list, null),
    ViewGroup.LayoutParams.MATCH_PARENT,
    ViewGroup.LayoutParams.WRAP_CONTENT
) {
    fun getDelayMillis(): Long = delayMillis
}
