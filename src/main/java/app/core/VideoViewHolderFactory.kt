/*
 * Maps each video-list item to a numeric view type and then builds the holder for that number.
 * getItemType decides by item class, card id and the typesetting string. createViewHolder inflates
 * the layout for the number it is given, so both methods must agree on the numbering. List and
 * grid rows first ask the fragment for a view, while every other type inflates a new layout.
 */
package app.core

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.annotation.LayoutRes
import com.music.player.module.base.widget.quickadapter.BaseQuickViewHolder
import com.music.player.module.video.recyclerview.AdViewHolder
import com.music.player.module.video.recyclerview.AllVideoCardViewHolder
import com.music.player.module.video.recyclerview.EmptyViewHolder
import com.music.player.module.video.recyclerview.VideoFoundFolderViewHolder
import com.music.player.module.video.recyclerview.VideoGridViewHolder
import com.music.player.module.video.recyclerview.VideoListViewHolder
import com.music.player.proto.Card
import com.trello.rxlifecycle.components.RxFragment
import music.download.free.muiscplayer.offline.mp3player.R

object VideoViewHolderFactory {


    // Item types: 0 list, 1 grid, 2 list ad, 3 video card, 4 empty tips, 6 found folder, 7 default, 8 grid ad.
    fun getItemType(itemData: Any?, typesetting: String): Int {
        // Order matters because the ad and card checks come before the layout fallbacks. A Card
        // with cardId 11 gives 3 even under "grid", while a Card with cardId 5 under "grid" falls
        // through to 1. An unknown typesetting with a plain item gives 7.
        return when {
            itemData is AdItem && typesetting == "list" -> 2
            itemData is AdItem && typesetting == "grid" -> 8
            itemData is Card && 11 == itemData.cardId -> 3
            itemData is Card && 0 == itemData.cardId -> 4
            itemData is Card && 13 == itemData.cardId -> 6
            typesetting == "grid" -> 1
            typesetting == "list" -> 0
            else -> 7
        }
    }


    fun createViewHolder(
            itemType: Int,
            parent: ViewGroup,
            mFragment: RxFragment
    ): BaseQuickViewHolder<*> {

        // Type 5 has no branch, so 5, 7 and any unknown number all get the default list row
        // layout.
        return when (itemType) {
            0 -> {
                val layout = findOrInflate(mFragment, R.layout.ov, parent)
                VideoListViewHolder(layout)
            }
            1 -> {
                val layout = findOrInflate(mFragment, R.layout.ou, parent)
                VideoGridViewHolder(layout)
            }

            3 -> {
                val layout = LayoutInflater.from(parent.context).inflate(R.layout.c1, parent, false)
                AllVideoCardViewHolder(mFragment, layout, null)
            }
            4 -> {
                val layout = LayoutInflater.from(parent.context).inflate(R.layout.lq, parent, false)
                EmptyViewHolder(layout)
            }

            6 -> {
                val layout = LayoutInflater.from(parent.context).inflate(R.layout.lo, parent, false)
                VideoFoundFolderViewHolder(layout)
            }
            2 -> {
                // List and grid ads share one layout and holder, and only the boolean tag differs:
                // false here and true for type 8.
                val layout = LayoutInflater.from(parent.context).inflate(MixedViewHolderFactory.getLayoutResId(3002), parent, false)
                layout.setTag(-1, false)
                AdViewHolder(layout)
            }
            8 -> {
                val layout = LayoutInflater.from(parent.context).inflate(MixedViewHolderFactory.getLayoutResId(3002), parent, false)
                layout.setTag(-1, true)
                AdViewHolder(layout)
            }
            else -> {
                val layout = LayoutInflater.from(parent.context).inflate(R.layout.p3, parent, false)
                VideoListViewHolder(layout)
            }
        }
    }

    /**
     * Uses the host's view when the host is a SelectionClearable returning non-null, and otherwise
     * inflates without attaching to the parent.
     */
    private fun findOrInflate(host: Any?, @LayoutRes id: Int, parent: ViewGroup): View {
        return (host as? SelectionClearable)?.createView(id)
                ?: (LayoutInflater.from(parent.context).inflate(id, parent, false))
    }
}
