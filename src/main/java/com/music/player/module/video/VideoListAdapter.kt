/*
 * Backs a sectioned video list or grid. mediaItems holds the sorted videos, and rebuildItems turns
 * them into the rows in data: a header card carrying the count and current typesetting, the
 * videos, a trailing card, and ad items placed by the ad trigger, or one card alone when there are
 * no videos. Sorting, typesetting changes and replacement change mediaItems and then rebuild data,
 * while removal edits data and copies the videos back first. Positions from clicks, indexOfUri and
 * section keys therefore index data, non-video rows included. View types and spans come from
 * VideoViewHolderFactory using the current typesetting.
 */
package com.music.player.module.video

import android.text.TextUtils
import android.view.View
import android.view.ViewGroup

import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.RecyclerView

import com.music.player.ads.config.AdConfigManager
import com.music.player.ads.config.BaseAdConfig
import com.music.player.app.MusicPlayerApplication
import com.music.player.config.VideoTypesetting
import com.music.player.gui.audio.BaseSectionDataAdapter
import com.music.player.log.CustomLogger
import com.music.player.media.MediaGroup
import com.music.player.media.MediaWrapper
import com.music.player.module.base.widget.quickadapter.BaseQuickViewHolder
import com.music.player.proto.Card

import java.util.Collections

import kotlin.math.abs

import app.core.ActivityUtil
import app.core.AdItem
import app.core.AdPlacementRules
import app.core.AppPrefs
import app.core.CalendarUtils
import app.core.CardBuilder
import app.core.IntentNavigator
import app.core.ItemProvider
import app.core.MediaUtils
import app.core.SessionUtils
import app.core.VideoItemViewHolder
import app.core.VideoViewHolderFactory

class VideoListAdapter(mFragment: VideoGridFragment) : BaseSectionDataAdapter<Any?>(), ItemProvider {
    private val fragment: VideoGridFragment
    /**
     * Together these hold the saved sort as one signed preference: the key is the magnitude and
     * the direction is the sign, with -1 meaning reverse comparator order.
     */
    private var sortDirection = -1
    var sortKey = 3
        private set

    private val mediaItems = ArrayList<MediaWrapper>()
    private val emptyCard: Card = Card.Builder().cardId(0).build()
    private val footerCard: Card = Card.Builder().cardId(13).build()
    private val typesettings: VideoTypesetting = VideoTypesetting.defaultInstance()
    private var typesetting: String = typesettings.videoTypesetting
    private var listener: ItemActionListener? = null

    interface ItemActionListener {
        fun onOpenItem(position: Int)
        fun onLongPressItem(position: Int)
    }

    /**
     * Decodes the stored value. For example, -3 gives key 3 and direction -1, and 5 gives key 5
     * and direction 1. A stored 0 gives key 0 and direction -1.
     */
    init {
        fragment = mFragment
        val sortBy = AppPrefs.getVideoSortBy()
        sortDirection = if (sortBy > 0) 1 else -1
        sortKey = abs(sortBy)
    }


    /**
     * The header card carries the total video count and the current typesetting name, so it must
     * be rebuilt whenever either changes.
     */
    private fun createHeaderCard(totalCount: Int): Card {
        return CardBuilder.create().setCardId(11).addIntAnnotation(20005, totalCount)
            .addStringAnnotation(20023, typesetting).setAction("phoenix.mixed_list.intent.empty").build2()
    }

    private fun insertAdItems(out: ArrayList<Any?>) {
        val adConfigManager: AdConfigManager = AdConfigManager.getInstance()
        if (!adConfigManager.isAdShowableDefault(MusicPlayerApplication.getContext(), "video_list")) {
            return
        }
        val baseAdConfig: BaseAdConfig? = adConfigManager.getAdConfigByAdPos("video_list")
        if (baseAdConfig !is AdConfigManager.TriggerAware) {
            return
        }
        // Positions are computed from the number of videos, but they are applied as indexes into
        // the full row list, which already contains the header and trailing card.
        val positions: IntArray? = (baseAdConfig as AdConfigManager.TriggerAware).getTrigger()
            .getTriggerPositions(mediaItems.size, true)
        if (positions == null) {
            return
        }
        var adIndex = 0
        // Positions are list indexes; stop at the first one past the end
        for (position in positions) {
            // Ads are inserted one by one, so each insertion shifts the rows after it. With 12
            // rows and positions [3, 8], an ad goes in at 3 (13 rows) and then at 8. An index
            // equal to the current size appends.
            if (position > out.size) {
                return
            }
            out.add(position, AdItem(adIndex, "video_list"))
            adIndex++
        }
    }

    /**
     * Always starts from mediaItems, so any ad or card rows already in data are discarded and
     * placed again. Callers that need a redraw beyond onDataChanged notify after it.
     */
    private fun rebuildItems() {
        data.clear()
        val items = ArrayList<Any?>()
        val mediaCount = mediaItems.size
        if (mediaItems.isEmpty()) {
            items.add(emptyCard)
        } else {
            items.add(createHeaderCard(mediaCount))
            items.addAll(mediaItems)
            items.add(footerCard)
            insertAdItems(items)
        }
        data.addAll(items)
        onDataChanged()
    }

    /**
     * Copies the videos back out of data in display order, dropping cards and ads, so that
     * mediaItems reflects a removal made directly in data.
     */
    private fun syncMediaItems() {
        mediaItems.clear()
        for (item in data) {
            if (item is MediaWrapper) {
                mediaItems.add(item)
            }
        }
    }

    /**
     * -1 means the URI was not found, so only row 0 is refreshed. Otherwise the row is removed,
     * mediaItems is resynced, and the rows are rebuilt so ad positions and the header count follow
     * the new size.
     */
    private fun removeItemAt(index: Int) {
        if (index == -1) {
            notifyItemChanged(0)
            return
        }
        data.removeAt(index)
        syncMediaItems()
        rebuildItems()
        notifyDataSetChanged()
    }

    /**
     * Choosing the current key again flips the direction; a new key takes its direction from
     * SessionUtils.resolveType. The signed result is saved before sorting, so it is restored by
     * init next time.
     */
    fun sortBy(sortMode: Int) {
        sortDirection = if (sortMode == sortKey) -1 * sortDirection else SessionUtils.resolveType(sortMode)
        sortKey = sortMode
        AppPrefs.setVideoSortBy(sortKey * sortDirection)
        sortItems(mediaItems)
        rebuildItems()
    }

    override fun getSectionName(position: Int, data: Any?): String? = getSectionKey(position)

    /** The scroll bar's indicator shows the section of the row under the thumb. */
    override fun getItemKey(position: Int): String? = getSectionKey(position)

    override fun isEmpty(): Boolean = data.isEmpty()

    /**
     * Only video rows have a section key, formatted from their start position. Headers, ads, the
     * trailing card and out-of-range positions give null.
     */
    fun getSectionKey(position: Int): String? {
        if (position < 0 || position >= data.size) {
            return null
        }
        val item = data[position]
        return if (item is MediaWrapper) CalendarUtils.formatKey(item.getStartPosition()) else null
    }

    /**
     * Rows of type 1 take one span. Rows of type 8 take one span only while the video_list
     * placement is enabled. Every other row fills the whole width.
     */
    override fun getDataSpanSize(dataPosition: Int, totalSpanCount: Int): Int {
        return if ((VideoViewHolderFactory.getItemType(
                getItem(
                    dataPosition
                ), typesetting
            ) == 1) ||
            (AdPlacementRules.isPlacementEnabled("video_list") && (VideoViewHolderFactory.getItemType(
                getItem(
                    dataPosition
                ), typesetting
            ) == 8))
        ) 1 else totalSpanCount
    }

    fun setMediaItems(list: Collection<MediaWrapper>) {
        mediaItems.clear()
        mediaItems.addAll(list)
        rebuildItems()
    }

    fun clearMediaItems() {
        mediaItems.clear()
        rebuildItems()
    }

    /**
     * Returns an index into data, including header and ad rows, not into mediaItems; an empty or
     * null uri gives -1.
     */
    fun indexOfUri(uri: String?): Int {
        if (TextUtils.isEmpty(uri) || data.isEmpty()) {
            return -1
        }
        val itemCount = data.size
        for (index in 0..<itemCount) {
            val item = data[index] as? MediaWrapper ?: continue
            if (TextUtils.equals(uri, item.uriString)) {
                return index
            }
        }
        return -1
    }

    fun removeMedia(item: MediaWrapper?) {
        if (item == null) {
            return
        }
        removeByUri(item.uriString)
    }

    fun removeByUri(uri: String?) {
        val index = indexOfUri(uri)
        removeItemAt(index)
    }

    /**
     * Non-video rows ignore taps. A MediaGroup opens its own grid by base name instead of reaching
     * the listener, and any other video has flag 4 cleared before the listener is told.
     */
    fun openItem(position: Int) {
        if (position < 0 || position >= data.size) {
            return
        }
        val item = data[position]
        if (item !is MediaWrapper) {
            return
        }
        if (item is MediaGroup) {
            IntentNavigator.openVideoGrid(fragment.getActivity(), item.baseName)
            return
        }
        item.removeFlags(4)
        this.listener?.onOpenItem(position)
    }

    fun handleItemLongPress(position: Int) {
        if (position < 0 || position >= data.size) {
            return
        }
        this.listener?.onLongPressItem(position)
    }

    fun showItemMenu(view: View, position: Int) {
        if (!ActivityUtil.isActivityAlive(fragment.getActivity())) {
            return
        }
        fragment.showItemMenu(position)
    }

    /**
     * Cycles through the typesettings and wraps to 0 after the last one or when the current one is
     * not found: with three entries, index 0 goes to 1 and index 2 goes to 0. The choice is saved,
     * rows are rebuilt for the new header, and every row is re-bound.
     */
    fun toggleTypesetting() {
        var currentIndex = typesettings.indexOf(typesetting)
        if (currentIndex < 0 || currentIndex >= typesettings.size() - 1) {
            currentIndex = 0
        } else {
            currentIndex++
        }
        typesetting = typesettings.getSelectTypesetting(currentIndex)
        CustomLogger.reportClickWithSource("click_change_view", "videos")
        AppPrefs.setVideoTypesetting(typesetting)
        rebuildItems()
        notifyItemRangeChanged(0, itemCount)
    }

    fun getTypesettingName(): String {
        return typesetting
    }

    /**
     * Sorts the given list in place; null or empty lists are left alone.
     */
    fun sortItems(list: ArrayList<MediaWrapper>?) {
        if (list == null || list.isEmpty()) {
            return
        }
        if (sortDirection == -1) {
            Collections.sort(list, Collections.reverseOrder(MediaUtils.getComparator(sortKey)))
        } else {
            Collections.sort(list, MediaUtils.getComparator(sortKey))
        }
    }

    /**
     * Swaps in the new instance at the position of an equal item; rows are rebuilt and redrawn
     * even when no match is found.
     */
    fun replaceItem(media: MediaWrapper) {
        val index = mediaItems.indexOf(media)
        if (index != -1) {
            mediaItems[index] = media
        }
        rebuildItems()
        notifyDataSetChanged()
    }

    override fun getItemViewType(position: Int): Int {
        return VideoViewHolderFactory.getItemType(getItem(position), typesetting)
    }

    val isGridLayout: Boolean
        get() = sortKey == 3

    override fun isViewTypeSupported(viewType: Int): Boolean {
        return viewType == 3 || viewType == 2
    }

    /**
     * Uses the grid's span count when a GridLayoutManager is attached, otherwise 1, and passes it
     * to resolveSpanSize.
     */
    override fun getViewType(position: Int): Int {
        val recyclerView: RecyclerView? = this.recyclerView
        val layoutManager: RecyclerView.LayoutManager? = recyclerView?.getLayoutManager()
        val spanCount: Int
        if (layoutManager is GridLayoutManager) {
            spanCount = layoutManager.spanCount
        } else {
            spanCount = 1
        }
        return resolveSpanSize(position, spanCount)
    }

    override fun bindDataViewHolder(holder: BaseQuickViewHolder<Any?>, position: Int) {
        val videoHolder = holder as? VideoItemViewHolder
        videoHolder?.bindData(data[position])
    }

    override fun createDataViewHolder(parent: ViewGroup, viewType: Int): BaseQuickViewHolder<Any?> {
        @Suppress("UNCHECKED_CAST")
        return VideoViewHolderFactory.createViewHolder(viewType, parent, fragment) as BaseQuickViewHolder<Any?>
    }

    override fun onItemClick(view: View, isItemView: Boolean, position: Int) {
        super.onItemClick(view, isItemView, position)
        // A tap on the row opens it; a tap on one of its child views shows the item menu.
        if (isItemView) {
            openItem(position)
        } else {
            showItemMenu(view, position)
        }
    }

    override fun onItemLongClick(view: View, isItemView: Boolean, position: Int) {
        handleItemLongPress(position)
    }

    /**
     * The section index is offered only for sort key 1.
     */
    override fun isSectionIndexEnabled(): Boolean {
        return 1 == sortKey
    }

    // For a non-media row, look for the first media item starting next to it
    fun getNearbyMediaId(playingPosition: Int, playingItem: Any): String? {
        // A video row answers with its own base name. Otherwise a row past index 1 starts the
        // search at the row just above it, and rows 0 and 1 start at the row below. For a header
        // at 0 the search starts at 1 and returns the first video; for an ad at 5 it starts at 4
        // and returns the first video from there onward.
        if (playingItem is MediaWrapper) {
            return (playingItem as MediaWrapper).getBaseName()
        }
        val items = data
        var nextIndex = playingPosition
        if (playingPosition > 1 && playingPosition < data.size) {
            nextIndex = playingPosition - 1
        } else {
            nextIndex += 1
        }
        var nextItem: Any? = null
        if (nextIndex >= 0 && nextIndex < items.size) {
            for (idx in nextIndex..<items.size) {
                val candidate = items[idx]
                if (candidate is MediaWrapper) {
                    nextItem = candidate
                    break
                }
            }
        }
        if (nextItem == null) {
            return null
        }
        val mediaWrapper = (nextItem as? MediaWrapper) ?: return null
        return mediaWrapper.getBaseName()
    }

    fun setListener(itemActionListener: ItemActionListener?) {
        this.listener = itemActionListener
    }

}
