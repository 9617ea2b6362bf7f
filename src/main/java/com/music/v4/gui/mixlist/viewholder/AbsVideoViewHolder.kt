/*
 * A base holder for one video row bound to a MediaWrapper; it shows the title, duration, file info
 * and a cover thumbnail. Its companion builds ListItems for many videos in one call. It picks the
 * holder class from an integer type and passes the same source and VideoExtraInfo to every row
 * through ViewHolderFactory4. Subclasses can reach titleView and sizeView to adjust them after
 * binding.
 */
package com.music.v4.gui.mixlist.viewholder

import android.content.Context
import android.view.View
import android.widget.TextView
import app.core.CoverLoader
import app.core.ListItem
import app.core.MediaUtils
import app.core.VideoExtraInfo
import app.core.ViewHolderFactory4
import com.music.player.media.MediaWrapper
import com.music.player.module.base.widget.LPImageView
import com.music.player.module.base.widget.LPImageView.Companion.DayNightRequestListener
import com.music.player.module.base.widget.LPTextView
import com.music.player.module.other.scan.VideoScanFilesViewHolder
import com.dradaza.v4.gui.mixlist.BaseViewHolder
import music.download.free.muiscplayer.offline.mp3player.R

abstract class AbsVideoViewHolder(context: Context, itemView: View) :
    BaseViewHolder<MediaWrapper>(context, itemView) {

    companion object {
        @JvmStatic
        fun create(
            data: List<MediaWrapper>,
            source: String, videoExtraInfo: VideoExtraInfo,
            type: Int = 0
        ): List<ListItem> {
            // type defaults to 0, which falls to the else branch and gives LocalVideoViewHolder
            // rows.
            return ViewHolderFactory4.createList(viewHolderClassFor(type), data, source, videoExtraInfo)
        }

        // 1: search result, 2: scanned files, anything else: plain local video
        private fun viewHolderClassFor(type: Int): Class<*> {
            return when (type) {
                1 -> LocalSearchVideoViewHolder::class.java
                2 -> VideoScanFilesViewHolder::class.java
                else -> LocalVideoViewHolder::class.java
            }
        }
    }

    /**
     * These views are looked up once, when the holder is constructed. Every layout used by a
     * subclass must contain these ids, because each field has a non-null type.
     */
    protected val titleView: LPTextView =
        itemView.findViewById(R.id.y0)
    private val thumbnailView: LPImageView = itemView.findViewById(R.id.xz)
    private val durationView: TextView = itemView.findViewById(R.id.aby)
    protected val sizeView: TextView = itemView.findViewById(R.id.xy)

    override fun bindData(media: MediaWrapper?) {
        // A null media returns early, so the views keep whatever an earlier binding put in them.
        if (null == media) {
            return
        }

        titleView.text = media.title
        durationView.text = media.durationText

        // File info is worked out from the item view's context on every bind.
        sizeView.text = MediaUtils.getFileInfo(itemView.context, media)

        CoverLoader.load(
            thumbnailView, media,
            R.drawable.ng, 0f, DayNightRequestListener(thumbnailView)
        )
    }
}
