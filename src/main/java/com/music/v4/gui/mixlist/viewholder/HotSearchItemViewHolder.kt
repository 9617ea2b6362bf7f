package com.music.v4.gui.mixlist.viewholder

import android.content.Context
import android.view.View

/**
 * One trending query chip; a tap searches for it like a history chip (the extra names the search
 * tab, "songs" by default), logged as coming from the hot searches.
 */
class HotSearchItemViewHolder(context: Context, itemView: View) : SearchHistoryItemViewHolder(context, itemView) {

    override val queryFrom: String
        get() = "hot_search"
}
