/*
 * Feeds a RecyclerView pager of play-queue items and keeps each visible item's PlayPosView in step
 * with playback. updateMediaList pulls a page from PlayQueueAdapter, swaps it into mediaList only
 * when it differs, and reports where the currently playing media sits. The attach and detach
 * callbacks maintain playPosViews, keyed by the MediaWrapper that bind stores in itemView.tag.
 * Every list change, attachment or ready-flag change reruns updatePlayPosStatus, so only the
 * current media's indicator can show ready.
 */
package com.music.v4.gui.fragment

import android.annotation.SuppressLint
import androidx.recyclerview.widget.RecyclerView
import app.core.PlayQueueAdapter
import com.music.player.caller.playback.PlaybackProvider
import com.music.player.feature.windowmode.PlayPosManager
import com.music.player.feature.windowmode.PlayPosView
import com.music.player.media.MediaWrapper

abstract class AbsAudioPlayerPagerAdapter : RecyclerView.Adapter<AbsViewHolder>() {

    companion object

    /**
     * Gate set by enableReady and disableReady; while false, no indicator is marked ready, even
     * the current media's.
     */
    private var ready = false
    private val mediaList = mutableListOf<MediaWrapper>()
    /**
     * Holds only holders that are attached to the window and expose a PlayPosView, so the status
     * pass touches visible rows only.
     */
    private val playPosViews = hashMapOf<MediaWrapper, PlayPosView>()

    private fun updatePlayPosStatus() {
        val current = PlaybackProvider.getCurrentMedia()
        
        playPosViews.forEach {
            it.value.setReadyStatus(it.key == current && ready)
        }

        PlayPosManager.getInstance().refresh()
    }

    /**
     * Bounds-checked lookup: with 3 items, positions 0 to 2 return media, while -1 or 3 return
     * null instead of throwing.
     */
    fun getItem(position: Int): MediaWrapper? {
        return if (position >= 0 && position < mediaList.size) {
            mediaList[position]
        } else {
            null
        }
    }

    fun enableReady() {
        ready = true
        updatePlayPosStatus()
    }

    fun disableReady() {
        ready = false
        updatePlayPosStatus()
    }

    override fun onViewAttachedToWindow(holder: AbsViewHolder) {
        super.onViewAttachedToWindow(holder)

        // The tag is a MediaWrapper only after bind has run; an untagged view is not registered.
        holder.playPosView?.let {
            (holder.itemView.tag as? MediaWrapper)?.let { media ->
                playPosViews[media] = it
            }
        }

        // Runs even when nothing was registered, so the newly shown row's indicator matches the
        // current media and ready flag at once.
        updatePlayPosStatus()
    }

    override fun onViewDetachedFromWindow(holder: AbsViewHolder) {
        super.onViewDetachedFromWindow(holder)

        holder.playPosView?.let {
            (holder.itemView.tag as? MediaWrapper)?.let { media ->
                playPosViews.remove(media)
            }
        }
    }

    @SuppressLint("NotifyDataSetChanged")
    fun updateMediaList(currentItem: Int): Int {
        val locals = PlayQueueAdapter.getInstance().loadPage(true, currentItem)
        val index = locals.indexOf(PlaybackProvider.getCurrentMedia())

        // An empty page keeps the old list rather than clearing the pager; the index is still
        // returned and is -1 when the current media is absent.
        if (locals.size != 0) {
            // List equality compares element by element, so an identical page skips the full
            // rebind.
            if (locals != mediaList) {
                mediaList.clear()
                mediaList.addAll(locals)
                notifyDataSetChanged()
            }
        }

        updatePlayPosStatus()

        return index
    }

    /**
     * Rebinds everything only while playing, so bind can switch titles to marquee; when paused
     * this method does nothing.
     */
    fun refreshOnPlayStateChange() {
        if (PlaybackProvider.isPlaying()) {
            notifyDataSetChanged()
        }
    }

    fun notifyMediaChanged(media: MediaWrapper) {
        val index = mediaList.indexOf(media)

        if (index >= 0) {
            notifyItemChanged(index)
        }
    }

    override fun getItemCount(): Int {
        return mediaList.size
    }

    /**
     * Returns 1 for media with a local URI and 0 otherwise; unlike getItem, the position is not
     * range-checked.
     */
    override fun getItemViewType(position: Int): Int {
        return if (mediaList[position].isLocalUri) {
            1
        } else {
            0
        }
    }

    override fun onBindViewHolder(holder: AbsViewHolder, position: Int) {
        holder.bind(mediaList[position])
    }

}
