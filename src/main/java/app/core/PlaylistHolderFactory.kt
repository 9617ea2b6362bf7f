/*
 * Inflates R.layout.pd without attaching it to the parent and returns the view inside a new
 * PlaylistViewHolder.
 */
package app.core

import android.content.Context
import android.view.LayoutInflater
import android.view.ViewGroup

import com.music.v4.gui.mixlist.viewholder.PlaylistViewHolder
import com.dradaza.v4.gui.mixlist.BaseViewHolder

import music.download.free.muiscplayer.offline.mp3player.R

class PlaylistHolderFactory : ViewHolderFactory3() {
    override fun createViewHolder(context: Context, parent: ViewGroup): BaseViewHolder<*> {

        // Parent supplies layout params, and the caller, not this factory, adds the view to the
        // hierarchy.
        val inflate = LayoutInflater.from(context)
            .inflate(R.layout.pd, parent, false)
        return PlaylistViewHolder(context, inflate)
    }
}
