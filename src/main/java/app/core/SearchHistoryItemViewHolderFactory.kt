/*
 * Inflates layout nm for one search-history row and wraps the unattached view in a
 * SearchHistoryItemViewHolder with the given context.
 */
package app.core

import android.content.Context
import android.view.LayoutInflater
import android.view.ViewGroup
import com.music.v4.gui.mixlist.viewholder.SearchHistoryItemViewHolder
import com.dradaza.v4.gui.mixlist.BaseViewHolder
import music.download.free.muiscplayer.offline.mp3player.R

class SearchHistoryItemViewHolderFactory internal constructor() : ViewHolderFactory3() {

    override fun createViewHolder(context: Context, parent: ViewGroup): BaseViewHolder<*> {
        // The row layout nm is separate from nl, which SearchHistoryViewHolderFactory inflates, so
        // each can change without affecting the other.
        val view = LayoutInflater.from(context).inflate(R.layout.nm, parent, false)
        return SearchHistoryItemViewHolder(context, view)
    }

}
