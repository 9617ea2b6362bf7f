/*
 * A static row whose one clickable view opens LarkCoin through IntentNavigator, passing the
 * holder's source as read at click time; bindData does nothing.
 */
package com.music.v4.gui.mixlist.viewholder

import android.content.Context
import android.view.View
import app.core.IntentNavigator
import com.dradaza.v4.gui.mixlist.BaseViewHolder
import music.download.free.muiscplayer.offline.mp3player.R

class LarkCoinViewHolder(context: Context, itemView: View) : BaseViewHolder<Any>(context, itemView) {
    init {
        itemView.findViewById<View>(R.id.rs).setOnClickListener {
            IntentNavigator.openLarkCoin(context, source)
        }
    }

    override fun bindData(item: Any?) {
        // Empty implementation
    }
}
