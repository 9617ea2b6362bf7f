/*
 * Creates OpePanelViewHolder instances: createViewHolder inflates OpePanelItemBinding under parent
 * and returns the holder built on it.
 */
package app.core

import android.content.Context
import android.view.LayoutInflater
import android.view.ViewGroup
import com.music.player.databinding.OpePanelItemBinding
import com.music.player.module.video.opepanel.OpePanelViewHolder
import com.dradaza.v4.gui.mixlist.BaseViewHolder

class OpePanelHolderFactory internal constructor() : ViewHolderFactory() {
    override fun createViewHolder(context: Context, parent: ViewGroup): BaseViewHolder<*> {
        // attachToRoot is false, so the caller adds the row to parent.
        val binding = OpePanelItemBinding.inflate(LayoutInflater.from(context), parent, false)
        return OpePanelViewHolder(context, binding)
    }
}
