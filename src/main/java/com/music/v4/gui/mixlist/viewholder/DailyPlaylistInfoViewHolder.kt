/*
 * A list row with no data to bind; bindData does nothing, so the inflated layout shows unchanged.
 */
package com.music.v4.gui.mixlist.viewholder

import android.content.Context
import android.view.View
import com.dradaza.v4.gui.mixlist.BaseViewHolder

class DailyPlaylistInfoViewHolder(context: Context, itemView: View) : BaseViewHolder<Any>(context, itemView) {
    override fun bindData(item: Any?) {
        // Empty implementation
    }
}
