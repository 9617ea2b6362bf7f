/*
 * Creates an AudioFolderViewHolder by inflating R.layout.f_ against the parent and handing the
 * view and context to the holder.
 */
package app.core

import android.content.Context
import android.view.LayoutInflater
import android.view.ViewGroup

import com.music.v4.gui.mixlist.viewholder.AudioFolderViewHolder
import com.dradaza.v4.gui.mixlist.BaseViewHolder

import music.download.free.muiscplayer.offline.mp3player.R

class AudioFolderHolderFactory : ViewHolderFactory3() {
    override fun createViewHolder(context: Context, parent: ViewGroup): BaseViewHolder<*> {
        // Parent only shapes the layout params, and false leaves the view unattached for the
        // caller to add.
        val inflate = LayoutInflater.from(context)
            .inflate(R.layout.f_, parent, false)
        return AudioFolderViewHolder(context, inflate)
    }
}
