/*
 * A list row with no bound data; bindData does nothing, so the inflated layout shows unchanged.
 */
package com.music.v4.gui.mixlist.viewholder

import android.content.Context
import android.view.View
import com.dradaza.v4.gui.mixlist.BaseViewHolder

class LoadingViewHolder(context: Context, itemView: View) : BaseViewHolder<Any>(context, itemView) {
    override fun bindData(item: Any?) {
        // Empty implementation
    }
}
