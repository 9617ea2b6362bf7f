/*
 * Builds a SearchHistoryViewHolder by inflating layout nl under the parent, without attaching it,
 * and passing view and context to the holder.
 */
package app.core

import android.content.Context
import android.view.LayoutInflater
import android.view.ViewGroup
import com.music.v4.gui.mixlist.viewholder.SearchHistoryViewHolder
import com.dradaza.v4.gui.mixlist.BaseViewHolder
import music.download.free.muiscplayer.offline.mp3player.R

class SearchHistoryViewHolderFactory internal constructor() : ViewHolderFactory3() {

    override fun createViewHolder(context: Context, parent: ViewGroup): BaseViewHolder<*> {
        // Layout nl belongs to this holder, and the history rows use their own layout, nm, in
        // SearchHistoryItemViewHolderFactory.
        val view = LayoutInflater.from(context).inflate(R.layout.nl, parent, false)
        return SearchHistoryViewHolder(context, view)
    }

}
