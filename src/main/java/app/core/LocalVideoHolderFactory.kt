/*
 * Inflates R.layout.ov, shared with LocalSearchVideoHolderFactory, and wraps the unattached view
 * in a LocalVideoViewHolder.
 */
package app.core

import android.content.Context
import android.view.LayoutInflater
import android.view.ViewGroup

import com.music.v4.gui.mixlist.viewholder.LocalVideoViewHolder
import com.dradaza.v4.gui.mixlist.BaseViewHolder

import music.download.free.muiscplayer.offline.mp3player.R

class LocalVideoHolderFactory : ViewHolderFactory3() {

    /**
     * Returns the holder as constructed, and no data is bound to it here.
     */
    override fun createViewHolder(context: Context, parent: ViewGroup): BaseViewHolder<*> {
        val inflate = LayoutInflater.from(context)
            .inflate(R.layout.ov, parent, false)
        return LocalVideoViewHolder(context, inflate)
    }
}
