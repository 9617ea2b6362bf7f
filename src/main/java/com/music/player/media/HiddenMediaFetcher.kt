/*
 * Caches the count of hidden media and shows it, or the number of filtered folders, in a TextView.
 * hiddenCount stays -1 until it is loaded. refreshHiddenMedias first shows the cached value; when
 * needsRefresh is set, it reloads the count from MediaDatabase on IO and updates the view on Main.
 * requestRefresh forces the next reload.
 */
package com.music.player.media

import android.widget.TextView
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.launch
import app.core.AppPrefs
import app.core.EventBuilder
import music.download.free.muiscplayer.offline.mp3player.R

object HiddenMediaFetcher {

    /**
     * A value of -1 means the count is not known yet, so display and reporting skip it.
     */
    @Volatile
    var hiddenCount: Int = -1

    private var needsRefresh = true

    private fun setHiddenMedias(textView: TextView): Job {
        // Cleared before the launch, so later calls reuse the cached count until requestRefresh is
        // called.
        needsRefresh = false
        return CoroutineScope(Dispatchers.IO).launch {
            hiddenCount = MediaDatabase.getInstance().getHiddenMediasCount().toInt()
            launch(Dispatchers.Main) {
                updateCountText(textView)
            }
        }
    }

    private fun updateCountText(textView: TextView): Boolean {
        when (hiddenCount) {
            0 -> textView.text = textView.context.getString(R.string.l9)
            -1 -> {
            }
            else -> textView.text = textView.context.getString(R.string.a9m, hiddenCount)
        }
        return needsRefresh
    }

    fun incrementHiddenCount() {
        // Starting from the unknown state, the first increment yields 1.
        if (hiddenCount == -1) {
            hiddenCount = 0
        }
        hiddenCount++
    }

    fun addReportProperties(reportPropertyBuilder: EventBuilder): EventBuilder {
        if (hiddenCount != -1) {
            reportPropertyBuilder.put("folder_filter_music_count", hiddenCount)
        }
        return reportPropertyBuilder
    }

    fun TextView.showFilterFolderCount() {
        val view = this
        AppPrefs.getFilterFolders("key_scan_filter_folder").size.let { length ->
            if (length == 0) {
                view.text = view.context.getString(R.string.l6)
            } else {
                view.text = view.context.resources.getQuantityString(R.plurals.ap, length, length)
            }
        }
    }

    /**
     * Returns the loading job, or null when the cached count is still current.
     */
    fun TextView.refreshHiddenMedias(): Job? {
        if (updateCountText(this)) {
            return setHiddenMedias(this)
        }
        return null
    }

    fun requestRefresh() {
        needsRefresh = true
    }
}
