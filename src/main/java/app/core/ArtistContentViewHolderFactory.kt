/*
 * Turns layout cz into an ArtistContentViewHolder. The view is inflated with the parent for layout
 * parameters but left unattached, then passed with the context to the holder.
 */
package app.core

import android.content.Context
import android.view.LayoutInflater
import android.view.ViewGroup
import com.music.player.module.trending.ArtistContentViewHolder
import com.dradaza.v4.gui.mixlist.BaseViewHolder
import music.download.free.muiscplayer.offline.mp3player.R

class ArtistContentViewHolderFactory internal constructor() : ViewHolderFactory3() {

    /**
     * Every call makes a new view and holder, and the factory keeps no state between calls.
     */
    override fun createViewHolder(context: Context, parent: ViewGroup): BaseViewHolder<*> {
        val view = LayoutInflater.from(context).inflate(R.layout.cz, parent, false)
        return ArtistContentViewHolder(context, view)
    }

}
