/*
 * Sizes a blank spacer row to the height given as its bound data.
 */
package com.music.v4.gui.mixlist.viewholder

import android.content.Context
import android.view.View
import com.dradaza.v4.gui.mixlist.BaseViewHolder

class SpaceViewHolder(context: Context, itemView: View) : BaseViewHolder<Int>(context, itemView) {
    override fun bindData(data: Int?) {
        // A null height collapses the row to zero.
        itemView.layoutParams.height = data ?: 0
    }
}
