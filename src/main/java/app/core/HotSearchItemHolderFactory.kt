/*
 * Turns R.layout.im into a HotSearchItemViewHolder, inflating with the caller's context and the
 * parent's layout params but no attachment.
 */
package app.core

import android.content.Context
import android.view.LayoutInflater
import android.view.ViewGroup

import com.music.v4.gui.mixlist.viewholder.HotSearchItemViewHolder
import com.dradaza.v4.gui.mixlist.BaseViewHolder

import music.download.free.muiscplayer.offline.mp3player.R

class HotSearchItemHolderFactory : ViewHolderFactory3() {
    override fun createViewHolder(context: Context, parent: ViewGroup): BaseViewHolder<*> {
        val inflate = LayoutInflater.from(context)
            .inflate(R.layout.im, parent, false)
        // Each call inflates a fresh view, so every holder owns its own view tree.
        return HotSearchItemViewHolder(context, inflate)
    }
}
