/*
 * Adapts a mixed list of recent videos and other items to a grid or a list. VideoViewHolderFactory
 * creates the view holders and picks the item types, using a layout mode read once when the
 * adapter is built. A click on an item's own view plays every MediaWrapper in the list, starting
 * from the clicked one. A click on another part of the row, or a long click, opens a
 * VideoBottomSheet. Items that are not MediaWrapper ignore clicks.
 */
package com.music.v4.gui.fragment

import android.view.View
import android.view.ViewGroup
import app.core.VideoItemViewHolder
import app.core.VideoViewHolderFactory
import com.music.player.config.VideoTypesetting
import com.music.player.eventbus.CurrentPlayListUpdateEvent
import com.music.player.log.MediaPlayLogger
import com.music.player.media.MediaWrapper
import com.music.player.module.base.util.playMediaList
import com.music.player.module.base.widget.quickadapter.BaseQuickViewHolder
import com.music.player.module.base.widget.quickadapter.adapter.BaseQuickDataAdapter
import com.music.v4.gui.fragment.bottomsheet.VideoBottomSheet
import com.trello.rxlifecycle.components.RxFragment

class RecentVideosAdapter(
    private val mFragment: RxFragment, private val mSource: String
) : BaseQuickDataAdapter<Any>() {

    /**
     * Read only here, so a later change of layout mode has no effect on an adapter that already
     * exists.
     */
    private var typesetting = VideoTypesetting.get().videoTypesetting

    /**
     * Nothing opens while the fragment has no activity.
     */
    private fun openBottomSheet(wrapper: MediaWrapper) {
        val activity = mFragment.activity
        if (activity != null) {
            VideoBottomSheet(wrapper, 0, activity, mSource).show()
        }
    }

    override fun bindDataViewHolder(holder: BaseQuickViewHolder<Any>, position: Int) {
        (holder as? VideoItemViewHolder)?.bindData(data[position])
    }

    @Suppress("UNCHECKED_CAST")
    override fun createDataViewHolder(parent: ViewGroup, viewType: Int) =
        VideoViewHolderFactory.createViewHolder(viewType, parent, mFragment) as BaseQuickViewHolder<Any>

    override fun getDataItemViewType(dataPosition: Int) =
        VideoViewHolderFactory.getItemType(getItem(dataPosition), typesetting)

    override fun getDataSpanSize(dataPosition: Int, spanCount: Int): Int {
        // Grid items take one span each. In any other mode each item takes 2 spans, whatever
        // spanCount is.
        return if ("grid" == typesetting) 1 else 2
    }

    override fun onItemClick(view: View, isItemView: Boolean, position: Int) {
        val mediaWrapper = getItem(position) as? MediaWrapper ?: return
        // For data [header, A, B] and position 2, the queue is [A, B] and the start index is 1,
        // because take(2) holds one MediaWrapper. Playback therefore starts at B.
        if (isItemView) {
            MediaPlayLogger.reportPlaylistPosition(
                "click_media", mSource, mediaWrapper, null, playlistCount = dataSize
            )
            // Carries the full data size, non-media items included, along with the source.
            val event = CurrentPlayListUpdateEvent().apply {
                playlistCount = dataSize
                source = mSource
            }
            // Only MediaWrapper items are queued, starting at the clicked item's place among them.
            playMediaList(data.filterIsInstance<MediaWrapper>(), data.take(position).count { it is MediaWrapper }, false, 1, event)
        } else {
            openBottomSheet(mediaWrapper)
        }
    }

    override fun onItemLongClick(view: View, isItemView: Boolean, position: Int) {
        val mediaWrapper = getItem(position) as? MediaWrapper ?: return
        openBottomSheet(mediaWrapper)
    }

    var onSelected: ((Int) -> Unit)? = null
}
