/*
 * Works like the RecyclerView pager adapter, but on a ViewPager. Pages come from the play queue
 * via updateMediaList. instantiateItem asks the subclass for a view, tags it with its MediaWrapper
 * and registers its PlayPosView and view, and destroyItem undoes that registration.
 * getItemPosition reads the tag to tell the ViewPager which pages to keep and which to recreate.
 * The ready flag together with the current media decides which indicator is marked ready.
 */
package com.music.v4.gui.fragment

import android.content.Context
import android.view.View
import android.view.ViewGroup
import androidx.viewpager.widget.PagerAdapter
import app.core.PlayQueueAdapter
import com.music.player.caller.playback.PlaybackProvider
import com.music.player.feature.windowmode.PlayPosManager
import com.music.player.feature.windowmode.PlayPosView
import com.music.player.media.MediaWrapper
import music.download.free.muiscplayer.offline.mp3player.R

/**
 * Base pager adapter that tracks the item views and their play position indicators;
 * subclasses create the view per item.
 */
abstract class AbsPlayerPagerAdapter : PagerAdapter() {

    private var ready = false
    private var primaryView: View? = null
    private var forceRebind: Boolean = false

    private var currentMedia: MediaWrapper? = null
    private val mediaList = mutableListOf<MediaWrapper>()
    private val playPosViews = hashMapOf<MediaWrapper, PlayPosView>()
    private val views = hashMapOf<MediaWrapper, View>()
    private var firstTime = true

    private fun updatePlayPosStatus() {
        val current = PlaybackProvider.getCurrentMedia()

        playPosViews.forEach {
            it.value.setReadyStatus(it.key == current && ready)
        }

        PlayPosManager.getInstance().refresh()
    }

    fun enableReady() {
        ready = true
        updatePlayPosStatus()
    }

    fun disableReady() {
        ready = false
        updatePlayPosStatus()
    }

    /**
     * Views and items are matched by tag, which works because instantiateItem returns the view
     * itself. Two views tagged with equal media would match each other.
     */
    override fun isViewFromObject(view: View, item: Any): Boolean {
        return view.tag == (item as? View)?.tag
    }

    /**
     * POSITION_NONE makes the ViewPager destroy and recreate the page, while an index keeps the
     * page and moves it to that position.
     */
    override fun getItemPosition(item: Any): Int {
        if (forceRebind) {
            return POSITION_NONE
        }

        val media = (item as? View)?.tag as? MediaWrapper ?: return POSITION_NONE

        // A selected local-URI web search result is always reported as POSITION_NONE, so it is
        // recreated on every notifyDataSetChanged.
        if (media.isLocalUri && media.category == "web_search" && media.isSelected) {
            return POSITION_NONE
        }

        if (currentMedia == media) {
            return POSITION_NONE
        }

        // Media no longer in the list gives -1 from indexOf, which maps to POSITION_NONE so its
        // page is removed.
        return mediaList.indexOf(media).takeIf { it >= 0 } ?: POSITION_NONE
    }


    override fun instantiateItem(container: ViewGroup, position: Int): Any {
        val media = mediaList[position]
        val view = createItemView(container.context, media)

        container.addView(view)

        view.tag = media

        // Both maps are keyed by media, so a second page for equal media replaces the first page's
        // entries.
        playPosViews[media] = view.findViewById(R.id.a1g)
        views[media] = view

        // Refreshes at once so the new page's indicator reflects the current media and ready flag.
        updatePlayPosStatus()

        return view
    }

    override fun destroyItem(container: ViewGroup, position: Int, item: Any) {
        // Objects that are not views are ignored.
        val view = item as? View ?: return

        container.removeView(view)

        (view.tag as? MediaWrapper)?.let {
            // Both maps are keyed by the tag set in instantiateItem, so removing by tag drops
            // exactly this page's entries.
            playPosViews.remove(it)
        }

        (view.tag as? MediaWrapper)?.let {
            views.remove(it)
        }
    }

    override fun setPrimaryItem(container: ViewGroup, position: Int, item: Any) {
        super.setPrimaryItem(container, position, item)

        primaryView = item as? View
    }

    /**
     * Fills the pages from the play queue, as the mini bar's adapter does, and returns the current
     * media's index in it (-1 when absent). An empty queue leaves the previous pages.
     */
    fun updateMediaList(currentItem: Int): Int {
        val locals = PlayQueueAdapter.getInstance().loadPage(true, currentItem)
        val index = locals.indexOf(PlaybackProvider.getCurrentMedia())
        // Equality is element-wise, so an unchanged queue skips notifyDataSetChanged and the
        // getItemPosition pass it would trigger.
        if (locals.size != 0 && locals != mediaList) {
            mediaList.clear()
            mediaList.addAll(locals)
            notifyDataSetChanged()
        }
        updatePlayPosStatus()
        return index
    }

    override fun getCount(): Int {
        return mediaList.size
    }

    override fun notifyDataSetChanged() {
        super.notifyDataSetChanged()
    }

    abstract fun createItemView(context: Context, media: MediaWrapper): View

}
