/*
 * Supplies OnlineSearchViewHolder: each call inflates a fresh OnlineSearchTipsBinding, so the
 * holder and its views belong to that call alone.
 */
package app.core

import android.content.Context
import android.view.LayoutInflater
import android.view.ViewGroup
import com.music.player.databinding.OnlineSearchTipsBinding
import com.music.v4.gui.mixlist.viewholder.OnlineSearchViewHolder
import com.dradaza.v4.gui.mixlist.BaseViewHolder

class OnlineSearchHolderFactory internal constructor() : ViewHolderFactory() {
    override fun createViewHolder(context: Context, parent: ViewGroup): BaseViewHolder<*> {
        // Here parent is used only for layout params.
        val binding = OnlineSearchTipsBinding.inflate(LayoutInflater.from(context), parent, false)
        return OnlineSearchViewHolder(context, binding)
    }
}
