/*
 * Binds artist groups to list rows and passes taps on to callbacks set by the owning screen. Every
 * row uses one layout. bindDataViewHolder shows the artist name, a plural track count and a
 * circular image loaded from a cover URL taken from the group's tracks, with the group's
 * coverResId passed as the drawable. A tap on the row calls the primary action and a tap on the
 * more button calls the secondary one; unlike the album adapter, this adapter does no long-press
 * handling.
 */
package com.music.player.gui.audio

import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import app.core.DiffItem
import app.core.MediaUtils
import app.core.getViewFormId
import com.music.player.media.MediaWrapperUtils
import com.music.player.module.base.util.ImageLoaderUtils
import com.music.player.module.base.widget.quickadapter.BaseQuickViewHolder
import music.download.free.muiscplayer.offline.mp3player.R

class MainAudioArtistAdapter :
    BaseSectionDataAdapter<DiffItem>() {

    private var primaryAction: ((DiffItem) -> Unit)? = null
    private var secondaryAction: ((DiffItem) -> Unit)? = null

    override fun bindDataViewHolder(
        holder: BaseQuickViewHolder<DiffItem>,
        position: Int
    ) {
        val item = data[position]

        val context = holder.context

        holder.setText(androidx.media.R.id.title, item.title)

        holder.setText(
            R.id.song_count,
            MediaUtils.formatPluralCount(context, item.list.size)
        )

        // coverResId is filled in by the artist fragment's getItems, so the drawable differs from
        // one artist to the next.
        val coverUrl = MediaWrapperUtils.getFirstArtistCoverUrl(item.list)
        val imageView = holder.requireViewById<ImageView>(R.id.artist_cover)

        // Set on every bind because view holders are reused between rows.
        imageView.visibility = View.VISIBLE

        ImageLoaderUtils.loadCircle(
            context,
            coverUrl,
            item.coverResId,
            imageView,
            null
        )
    }

    override fun createDataViewHolder(
        parent: ViewGroup,
        viewType: Int
    ): BaseQuickViewHolder<DiffItem> {
        val view = getViewFormId(parent, R.layout.item_list_artist)

        // No viewType check, since only one kind of row exists.
        val viewHolder = BaseQuickViewHolder<DiffItem>(view)

        viewHolder.bindClickIds(true, R.id.more)

        return viewHolder
    }

    override fun onItemClick(
        view: View,
        isItemView: Boolean,
        position: Int
    ) {
        // If no item exists at this position, the click ends with no callback.
        val item = getItem(position) ?: return

        if (isItemView) { // Primary action
            val action = primaryAction
            action?.invoke(item)
        } else { // Secondary action
            val action = secondaryAction
            action?.invoke(item)
        }
    }

    override fun getSectionName(
        position: Int,
        item: DiffItem
    ): String? {
        return item.title
    }

    fun setPrimaryAction(action: ((DiffItem) -> Unit)?) {
        primaryAction = action
    }

    fun setSecondaryAction(action: ((DiffItem) -> Unit)?) {
        secondaryAction = action
    }
}
