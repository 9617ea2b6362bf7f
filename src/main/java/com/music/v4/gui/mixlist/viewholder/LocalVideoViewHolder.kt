/*
 * Binds a local video row. A row tap plays the playlist carried in the VideoExtraInfo extra, a
 * long press opens the operation menu, and a thumbnail tap opens a bottom sheet whose move
 * callback is forwarded to the extra's operation. Binding also fills a progress bar from the
 * media's duration and lastModified. Subclasses override playMedia and showMenu to change the tap
 * and long-press behaviour.
 */
package com.music.v4.gui.mixlist.viewholder

import android.content.Context
import android.view.View
import android.widget.ImageView
import android.widget.ProgressBar
import androidx.fragment.app.FragmentActivity
import app.core.openVideoOperation
import app.core.VideoExtraInfo
import com.music.player.log.MediaPlayLogger
import com.music.player.media.MediaWrapper
import com.music.player.module.base.util.buildPlaylistUpdateEvent
import com.music.player.module.base.util.playMediaList
import com.music.v4.gui.fragment.bottomsheet.VideoBottomSheet
import music.download.free.muiscplayer.offline.mp3player.R

open class LocalVideoViewHolder(
    context: Context,
    itemView: View
) : AbsVideoViewHolder(context, itemView) {

    protected val thumbnail: ImageView? = itemView.findViewById(R.id.rt)
    private val progressBar: ProgressBar? = itemView.findViewById(R.id.xx)

    init {
        itemView.setOnClickListener {
            data?.let {
                playMedia(it)
            }
        }
        // Returning true consumes the long press, so the click listener does not fire on release.
        itemView.setOnLongClickListener {
            showMenu(it)
            true
        }
        thumbnail?.setOnClickListener {
            data?.let {
                // The bottom sheet needs a FragmentActivity, so with any other context a thumbnail
                // tap does nothing.
                if (context is FragmentActivity) {
                    VideoBottomSheet(it, adapterPosition, context, source) { media, position ->
                        val extraInfo = extra as? VideoExtraInfo
                        extraInfo?.operation?.onMediaMoved(media, position)
                    }.show()
                }
            }
        }
    }

    override fun bindData(media: MediaWrapper?) {
        super.bindData(media)
        media?.let {
            // Both values are divided by 1000 before the Int conversion, so max and progress share
            // one scale. For example, a duration of 125000 and a lastModified of 30000 give max
            // 125 and progress 30.
            val duration = (it.duration / 1000).toInt()
            val progress = (it.lastModified / 1000).toInt()
            progressBar?.max = duration
            progressBar?.progress = progress
            // The bar is hidden whenever lastModified is zero or negative.
            progressBar?.visibility =
                if (it.lastModified > 0) View.VISIBLE else View.GONE
        }
    }

    open fun playMedia(media: MediaWrapper) {
        val extraInfo = extra as? VideoExtraInfo
        val update = buildPlaylistUpdateEvent(extraInfo?.playlistInfo, source)
        // The adapter position is the start index into playlistInfo.medias. The row therefore
        // plays the list entry at its own position in the adapter, not the media object that was
        // tapped.
        playMediaList(extraInfo?.playlistInfo?.medias, adapterPosition, false, 1, update)
        MediaPlayLogger.reportPlaylistPosition(
            "click_media",
            source,
            media,
            null,
            playlistName = update?.playlistName,
            playlistCount = update?.playlistCount
        )
    }

    protected open fun showMenu(view: View) {
        // The default menu receives the item and its parent path. It gets null for both when
        // nothing is bound.
        context.openVideoOperation(data, data?.parentFilePath, source)
    }
}
