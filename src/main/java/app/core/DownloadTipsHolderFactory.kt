/*
 * Makes the download-tips row holder: each call inflates a new DownloadTipsBinding, so no two
 * holders share views.
 */
package app.core

import android.content.Context
import android.view.LayoutInflater
import android.view.ViewGroup
import com.music.player.databinding.DownloadTipsBinding
import com.music.v4.gui.mixlist.viewholder.DownloadTipsViewHolder
import com.dradaza.v4.gui.mixlist.BaseViewHolder

class DownloadTipsHolderFactory internal constructor() : ViewHolderFactory() {
    override fun createViewHolder(context: Context, parent: ViewGroup): BaseViewHolder<*> {
        // Parent is used for layout params only; attaching is left to the caller.
        val binding = DownloadTipsBinding.inflate(LayoutInflater.from(context), parent, false)
        return DownloadTipsViewHolder(context, binding)
    }
}
