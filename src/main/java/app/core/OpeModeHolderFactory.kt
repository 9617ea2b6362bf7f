/*
 * Builds OpeModeViewHolder from the opepanel package by inflating OpeModeItemBinding and handing
 * it, with the context, to the holder.
 */
package app.core

import android.content.Context
import android.view.LayoutInflater
import android.view.ViewGroup
import com.music.player.databinding.OpeModeItemBinding
import com.music.player.module.video.opepanel.OpeModeViewHolder
import com.dradaza.v4.gui.mixlist.BaseViewHolder

class OpeModeHolderFactory internal constructor() : ViewHolderFactory() {
    override fun createViewHolder(context: Context, parent: ViewGroup): BaseViewHolder<*> {
        // Inflated without attaching, so parent is unchanged.
        val binding = OpeModeItemBinding.inflate(LayoutInflater.from(context), parent, false)
        return OpeModeViewHolder(context, binding)
    }
}
