/*
 * Row for a song in the scanned-files list. It hides the more, edit and add-to-queue controls, and
 * a tap on the row shows a not-available toast. The subtitle depends on a string filter type
 * stored in the adapter extra: duration, size, or the base subtitle.
 */
package com.music.player.module.other.scan

import android.content.Context
import android.view.View
import androidx.constraintlayout.widget.ConstraintLayout
import app.core.AdapterExtra
import app.core.DisplayUtils
import com.music.player.media.MediaWrapper
import com.music.player.module.base.util.openSongPlayer
import com.music.v4.gui.mixlist.viewholder.AbsAudioViewHolder
import com.alvatix.util.ToastUtil
import music.download.free.muiscplayer.offline.mp3player.R

class AudioScanFilesViewHolder(context: Context, itemView: View) :
    AbsAudioViewHolder(context, itemView) {

    init {
        val ivMore = itemView.findViewById<View>(R.id.yb)
        val imgAddQueue = itemView.findViewById<View>(R.id.u1)
        val imgEdit = itemView.findViewById<View>(R.id.a1q)
        val titleView = itemView.findViewById<View>(R.id.hk)
        val layoutParams = titleView.layoutParams as? ConstraintLayout.LayoutParams
        // goneEndMargin only applies while the view the title is constrained to at its end is
        // GONE. The layout params are skipped when they are not ConstraintLayout params.
        layoutParams?.goneEndMargin = DisplayUtils.dpToPx(context, 16f)
        // ivMore is used without a null check, so the layout must contain this id. The other two
        // views are optional.
        ivMore.visibility = View.GONE
        imgEdit?.visibility = View.GONE
        imgAddQueue?.visibility = View.GONE
        itemView.setOnClickListener {
            showNotAvailableToast(it)
        }
    }

    override fun updateSubtitle(media: MediaWrapper) {
        // Both special branches need extras to be a String. For example, a duration of 215000
        // shows as 215 and a size of 5242880 shows as 5120.
        val filterType = (extra as? AdapterExtra)?.extras as? String
        if (filterType == "Filter_Time") {
            subtitleView.text =
                context.getString(R.string.a_o, media.duration / 1000)
        } else if (filterType == "Filter_Size") {
            subtitleView.text =
                context.getString(R.string.a_m, media.size / 1024)
        } else {
            super.updateSubtitle(media)
        }
    }

    private fun showNotAvailableToast(view: View) {
        ToastUtil.showToast(R.string.a82)
    }

    /**
     * Opens the song player when playback starts, passing whether the media has a local URI.
     */
    override fun onPlayStarted(media: MediaWrapper) {
        openSongPlayer(media.isLocalUri)
    }
}
