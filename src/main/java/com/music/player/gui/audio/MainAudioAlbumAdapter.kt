/*
 * Binds album groups to recycler rows and turns taps into callbacks. Each DiffItem is one album,
 * and its list holds that album's tracks. bindDataViewHolder fills in the title, a plural track
 * count and a rounded cover found among those tracks. getDataItemViewType picks the grid type when
 * the list is not full span, and createDataViewHolder inflates the matching layout for that type.
 * Clicks and long presses look up the item at the position and call the primary or secondary
 * function set by the owning screen; both start as null, and a null one makes the event do
 * nothing.
 */
package com.music.player.gui.audio

import android.view.View
import android.view.ViewGroup
import app.core.DiffItem
import app.core.MediaUtils
import app.core.getViewFormId
import com.music.player.media.MediaWrapperUtils
import com.music.player.module.base.util.ImageLoaderUtils
import com.music.player.module.base.widget.LPImageView
import com.music.player.module.base.widget.quickadapter.BaseQuickViewHolder
import music.download.free.muiscplayer.offline.mp3player.R

class MainAudioAlbumAdapter: BaseSectionDataAdapter<DiffItem>() {

    /**
     * Runs for a tap on the row itself; set through setPrimaryAction.
     */
    private var primaryAction: ((DiffItem) -> Unit)? = null
    /**
     * Runs for a tap on a bound child view such as the more button, and for every long press.
     */
    private var secondaryAction: ((DiffItem) -> Unit)? = null

    override fun bindDataViewHolder(
        holder: BaseQuickViewHolder<DiffItem>,
        position: Int
    ) {
        val data = data
        val item = data[position]

        val context = holder.context


        holder.setText(androidx.media.R.id.title, item.title)

        holder.setText(
            R.id.song_count,
            MediaUtils.formatPluralCount(
                context,
                item.list.size
            )
        )

        val imageView = holder.requireViewById<LPImageView>(R.id.album_cover)

        // The cover is searched for among the album's tracks instead of being stored on the group,
        // with R.drawable.album_placeholder passed alongside it to the loader.
        val cover = MediaWrapperUtils.findCover(item.list)

        ImageLoaderUtils.loadRounded(
            context,
            cover,
            R.drawable.album_placeholder,
            4f,
            imageView,
            null
        )
    }

    override fun createDataViewHolder(
        parent: ViewGroup,
        viewType: Int
    ): BaseQuickViewHolder<DiffItem> {
        // Only ITEM_TYPE_GRID, which getDataItemViewType returns for non-full-span lists, gets the
        // grid layout; any other type, including whatever the base class returns, gets the list
        // layout. Both layouts bind R.id.more as a click target, so taps on it reach onItemClick
        // apart from row taps.
        return if (viewType == ITEM_TYPE_GRID) {
            val view = getViewFormId(parent, R.layout.item_girl_album)

            val viewHolder = GirlAlbumViewHolder(view)

            viewHolder.bindClickIds(true, R.id.more)

            viewHolder.bindLongClickViews(true, *arrayOfNulls<View>(1))

            viewHolder
        } else {
            val view = getViewFormId(parent, R.layout.item_list_album)
            val viewHolder = ListAlbumViewHolder(view)
            viewHolder.bindClickIds(true, R.id.more)
            viewHolder
        }
    }

    override fun onItemClick(
        view: View,
        isItemView: Boolean,
        position: Int
    ) {
        // If no item exists at this position, the click ends without calling either action.
        val item = getItem(position) ?: return

        if (isItemView) {
            val action = primaryAction
            action?.invoke(item)
        } else {
            val action = secondaryAction
            action?.invoke(item)
        }
    }

    override fun onItemLongClick(
        view: View,
        isItemView: Boolean,
        position: Int
    ) {
        val item = getItem(position) ?: return
        // A long press always runs the secondary callback, whatever isItemView says.
        val action = secondaryAction
        action?.invoke(item)
    }

    override fun getSectionName(
        position: Int,
        item: DiffItem
    ): String? {
        return item.title
    }

    override fun getDataItemViewType(position: Int): Int {
        // In full-span mode the base class chooses the type, and createDataViewHolder maps it to
        // the list layout unless it equals ITEM_TYPE_GRID.
        return if (isFullSpan()) {
            super.getDataItemViewType(position)
        } else {
            ITEM_TYPE_GRID
        }
    }

    fun setPrimaryAction(action: ((DiffItem) -> Unit)?) {
        primaryAction = action
    }

    fun setSecondaryAction(action: ((DiffItem) -> Unit)?) {
        secondaryAction = action
    }

    companion object {
        /**
         * Compared in createDataViewHolder to choose the grid layout.
         */
        private const val ITEM_TYPE_GRID = 10010
    }

    private class GirlAlbumViewHolder(
        itemView: View
    ) : BaseQuickViewHolder<DiffItem>(itemView)

    private class ListAlbumViewHolder(
        itemView: View
    ) : BaseQuickViewHolder<DiffItem>(itemView)
}
