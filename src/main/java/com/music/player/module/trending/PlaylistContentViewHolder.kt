/*
 * Binds a playlist content to its cover and title and reports its exposure. The click listener
 * reads data at click time, so it opens whatever content was bound last. fillReport sends the
 * content with the holder's source, the ContentConfig's component source and a 1-based position.
 */
package com.music.player.module.trending

import android.content.Context
import android.view.View
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import app.core.ContentConfig
import app.core.EventBuilder
import app.core.ExposureLogger
import com.music.player.module.base.util.ImageLoaderUtils
import com.music.player.module.base.widget.BEDeBugView
import com.music.player.module.base.widget.LPImageView
import com.music.player.module.base.widget.LPTextView
import com.music.v4.gui.model.RemoteContent
import music.download.free.muiscplayer.offline.mp3player.R

/**
 * A playlist of a component row: its cover and title; a click opens it.
 */
open class PlaylistContentViewHolder(context: Context, itemView: View) : AbsContentViewHolder(context, itemView) {

    private val coverView: LPImageView? = itemView.findViewById(R.id.hh)
    private val titleView: LPTextView? = itemView.findViewById(R.id.hr)

    init {
        // Replaces whatever layout params inflation gave, so the item wraps its content inside the
        // RecyclerView.
        itemView.layoutParams = RecyclerView.LayoutParams(
            ViewGroup.LayoutParams.WRAP_CONTENT,
            ViewGroup.LayoutParams.WRAP_CONTENT
        )
        itemView.setOnClickListener {
            data?.let { openContent(it) }
        }
    }

    override val playlistType: String
        get() = "playlist"

    override fun fillReport(reportBuilder: EventBuilder) {
        val content = data ?: return
        // Falls back to an empty source when extra is not a ContentConfig or has no
        // componentSource.
        val componentSource = (extra as? ContentConfig)?.componentSource ?: ""
        // The position is 1-based: the third item reports 3.
        ExposureLogger.reportContentExposure(content, source, componentSource, adapterPosition + 1)
    }

    override fun isReportable(): Boolean = true

    override fun bind(data: RemoteContent?) {
        // A null content leaves the views as the previous bind left them.
        if (data == null) return
        titleView?.text = data.title
        coverView?.let { ImageLoaderUtils.loadUrlWithPlaceholder(data.coverUrl, it, R.drawable.wm) }
        val debugView = itemView.findViewById<BEDeBugView>(R.id.it)
        // The debug view shows the model only when the config enables debug; in every other case
        // it is hidden.
        if ((extra as? ContentConfig)?.enableDebug == true) debugView?.showModel(data) else debugView?.hide()
    }
}
