/*
 * Binds a list row that names a media source and opens the matching scan or hidden-files screen
 * when tapped. Flags in the bundle choose the behaviour: for the title, folder takes precedence
 * over video, but when opening and when labelling the source text, video takes precedence over
 * folder. onFinished runs after every open. updateLabel changes only the source text view, which
 * is captured only when the row is not set up for whole-item clicks.
 */
package app.core

import android.content.Context
import android.os.Bundle
import android.view.View
import android.widget.TextView

import com.music.player.media.HiddenMediaFetcher

import music.download.free.muiscplayer.offline.mp3player.R

class MediaItemHolder(
    itemView: View,
    private val mBundle: Bundle = Bundle.EMPTY,
    private val onFinished: Runnable? = null
) {
    private var tvAlbumSource: TextView? = null

    init {
        val tvAlbumTitle: TextView = itemView.findViewById(R.id.aex)
        tvAlbumTitle.setText(
            if (mBundle.getBoolean("key_is_folder", false)) {
                R.string.li
            } else if (mBundle.getBoolean("key_is_video", false)) {
                R.string.a9h
            } else {
                R.string.a4l
            }
        )

        // With key_is_item_click the whole row opens the source; otherwise the source text, view
        // t4 and the title each do, and only then is tvAlbumSource kept for updateLabel.
        if (mBundle.getBoolean("key_is_item_click", false)) {
            itemView.setOnClickListener { openSource(it.context) }
        } else {
            val tvSource: TextView = itemView.findViewById(R.id.acs)
            tvSource.setOnClickListener { v ->
                openSource(v.context)
            }
            tvAlbumSource = tvSource
            itemView.findViewById<View>(R.id.t4).setOnClickListener { v ->
                openSource(
                    v.context
                )
            }
            itemView.findViewById<View>(R.id.aex).setOnClickListener { v ->
                openSource(
                    v.context
                )
            }
        }
    }

    private fun openSource(context: Context) {
        if (mBundle.getBoolean("key_is_video", false)) {
            // Video always scans with an empty source and the true flag, ignoring
            // key_position_source.
            IntentNavigator.openScanFiles(context, "", true)
        } else if (mBundle.getBoolean("key_is_folder", false)) {
            IntentNavigator.openScanFiles(
                context,
                mBundle.getString("key_position_source", ""), false
            )
        } else {
            // For plain media the hidden-files screen opens only when at least one hidden item
            // exists; a zero or negative count falls back to scanning the position source.
            if (HiddenMediaFetcher.hiddenCount <= 0) {
                IntentNavigator.openScanFiles(
                    context,
                    mBundle.getString("key_position_source", ""), false
                )
            } else {
                IntentNavigator.openHiddenFiles(
                    context,
                    mBundle.getString("key_position_source", "")
                )
            }
        }
        // Runs after whichever navigation branch was taken.
        onFinished?.run()
    }

    fun updateLabel() {
        if (mBundle.getBoolean("key_is_video", false)) {
            tvAlbumSource?.setText(R.string.sw)
        } else if (mBundle.getBoolean("key_is_folder", false)) {
            tvAlbumSource?.let {
                // In folder mode HiddenMediaFetcher sets the text itself from the filtered folder
                // count.
                with(HiddenMediaFetcher) { it.showFilterFolderCount() }
            }
        } else {
            tvAlbumSource?.setText(R.string.l9)
        }
    }

    companion object

}
