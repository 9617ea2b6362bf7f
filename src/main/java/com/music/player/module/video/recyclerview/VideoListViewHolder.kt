/*
 * List row for one video that binds the same view ids the same way as VideoGridViewHolder: cover,
 * duration, name, file info and a progress bar, followed by click registration.
 */
package com.music.player.module.video.recyclerview

import android.view.View
import android.widget.ProgressBar
import android.widget.TextView

import app.core.CoverLoader
import app.core.MediaUtils
import com.music.player.media.MediaWrapper
import com.music.player.module.base.widget.LPImageView
import com.music.player.module.base.widget.LPTextView
import music.download.free.muiscplayer.offline.mp3player.R

class VideoListViewHolder(itemView: View) : BaseVideoItemViewHolder(itemView) {
    private val thumbnailView: LPImageView = itemView.findViewById(R.id.xz)
    private val progressBar: ProgressBar = itemView.findViewById(R.id.xx)
    private val durationText: TextView = itemView.findViewById(R.id.aby)
    private val nameText: LPTextView = itemView.findViewById(R.id.y0)
    private val sizeText: TextView = itemView.findViewById(R.id.xy)

    override fun bindMedia(data: MediaWrapper) {
        val duration = data.durationText
        // Integer division truncates: a duration of 1999 gives 1, and 999 gives 0, which leaves
        // the bar with a max of zero.
        val length = (data.duration / 1000).toInt()
        val progress = (data.lastModified / 1000).toInt()
        CoverLoader.loadCover(
            thumbnailView,
            data,
            R.drawable.ng,
            0f,
            LPImageView.Companion.DayNightRequestListener(thumbnailView)
        )
        progressBar.max = length
        progressBar.progress = progress
        // Here visibility is set after max and progress; only a positive lastModified shows the
        // bar.
        progressBar.visibility = if (data.lastModified > 0) View.VISIBLE else View.GONE
        durationText.text = duration
        // Set video name
        nameText.text = data.baseName
        // Set video size
        sizeText.text = MediaUtils.getFileInfo(itemView.context, data)
        // Click and long-click handling is registered again on every bind.
        bindClickIds(true, R.id.rt)
        bindLongClickViews(true, null)
    }
}
