/*
 * Binds a queue item's row. The tag receives the media, the title shows title with artist and
 * scrolls as a marquee only while playback runs, and the subtitle shows the display artist or is
 * hidden when blank. The pager adapter reads this tag to key its PlayPosView map.
 */
package com.music.v4.gui.fragment

import android.text.TextUtils
import android.view.View
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.music.player.caller.playback.PlaybackProvider
import com.music.player.feature.windowmode.PlayPosView
import com.music.player.media.MediaWrapper
import com.music.player.media.MediaWrapperUtils
import com.music.player.module.base.widget.MarqueeTextView
import music.download.free.muiscplayer.offline.mp3player.R

open class AbsViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {

    private val songTitle: TextView = itemView.findViewById(R.id.a7g)
    private val subtitle: TextView? = itemView.findViewById(R.id.a7f)

    /**
     * Captured at construction so bind can restore the layout's original ellipsize when not
     * playing.
     */
    private var defaultEllipsize = songTitle.ellipsize

    /**
     * The title view must be a MarqueeTextView or this cast throws; the marquee scrolls once per
     * start.
     */
    init {
        (songTitle as MarqueeTextView).marqueeRepeatLimit = 1
    }

    /**
     * Null by default, so the adapter registers no indicator for this holder; subclasses may
     * override it to expose one.
     */
    open val playPosView: PlayPosView?
        get() = null

    open fun bind(media: MediaWrapper) {
        itemView.tag = media

        songTitle.text = MediaWrapperUtils.getTitleWithArtist(media)

        if (PlaybackProvider.isPlaying()) {
            (songTitle as MarqueeTextView).ellipsize = TextUtils.TruncateAt.MARQUEE
        } else {
            (songTitle as MarqueeTextView).ellipsize = defaultEllipsize
        }

        // The subtitle view may be absent from the layout, hence the safe calls.
        if (!media.artistForDisplay.isNullOrBlank()) {
            subtitle?.text = media.artistForDisplay
            subtitle?.visibility = View.VISIBLE
        } else {
            subtitle?.visibility = View.GONE
        }
    }

}
