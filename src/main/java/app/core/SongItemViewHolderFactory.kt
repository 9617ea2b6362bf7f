/*
 * Makes a SongItemViewHolder over a new inflation of the cj layout under the parent, returned as a
 * BaseViewHolder.
 */
package app.core

import android.content.Context
import android.view.LayoutInflater
import android.view.ViewGroup
import com.music.player.module.trending.SongItemViewHolder
import com.dradaza.v4.gui.mixlist.BaseViewHolder
import music.download.free.muiscplayer.offline.mp3player.R

class SongItemViewHolderFactory internal constructor() : ViewHolderFactory3() {

    override fun createViewHolder(context: Context, parent: ViewGroup): BaseViewHolder<*> {
        // Four factories in this package inflate cj, so this holder must stay compatible with the
        // view ids that layout provides.
        val view = LayoutInflater.from(context).inflate(R.layout.cj, parent, false)
        return SongItemViewHolder(context, view)
    }

}
