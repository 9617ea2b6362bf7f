/*
 * Builds an ArtistComponentViewHolder on request by inflating layout ct against the caller's
 * parent, then handing that view and the same context to the holder.
 */
package app.core

import android.content.Context
import android.view.LayoutInflater
import android.view.ViewGroup
import com.music.player.module.trending.ArtistComponentViewHolder
import com.dradaza.v4.gui.mixlist.BaseViewHolder
import music.download.free.muiscplayer.offline.mp3player.R

/**
 * The internal constructor limits creation of this factory to code in the same module.
 */
class ArtistComponentViewHolderFactory internal constructor() : ViewHolderFactory3() {

    override fun createViewHolder(context: Context, parent: ViewGroup): BaseViewHolder<*> {
        val view = LayoutInflater.from(context).inflate(R.layout.ct, parent, false)
        return ArtistComponentViewHolder(context, view)
    }

}
