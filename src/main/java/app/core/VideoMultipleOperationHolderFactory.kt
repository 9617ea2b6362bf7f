/*
 * Supplies VideoMultipleOperationHolder rows: each call inflates VideoMultipleOperationItemBinding
 * under parent and returns the holder built from that binding and the context.
 */
package app.core

import android.content.Context
import android.view.LayoutInflater
import android.view.ViewGroup
import com.music.player.databinding.VideoMultipleOperationItemBinding
import com.music.v4.gui.mixlist.viewholder.VideoMultipleOperationHolder
import com.dradaza.v4.gui.mixlist.BaseViewHolder

class VideoMultipleOperationHolderFactory internal constructor() : ViewHolderFactory() {
    override fun createViewHolder(context: Context, parent: ViewGroup): BaseViewHolder<*> {
        // Inflated detached, so parent only provides layout params and attaching stays with the
        // caller.
        val binding = VideoMultipleOperationItemBinding.inflate(LayoutInflater.from(context), parent, false)
        return VideoMultipleOperationHolder(context, binding)
    }
}
