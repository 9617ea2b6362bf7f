/*
 * Inflates layout cy inside the supplied parent without attaching it and wraps the view in a
 * SongsComponentViewHolder along with the context.
 */
package app.core

import android.content.Context
import android.view.LayoutInflater
import android.view.ViewGroup
import com.music.player.module.trending.SongsComponentViewHolder
import com.dradaza.v4.gui.mixlist.BaseViewHolder
import music.download.free.muiscplayer.offline.mp3player.R

class SongsComponentViewHolderFactory internal constructor() : ViewHolderFactory3() {

    override fun createViewHolder(context: Context, parent: ViewGroup): BaseViewHolder<*> {
        // Each call builds a separate view and holder, and the factory keeps no state between
        // calls.
        val view = LayoutInflater.from(context).inflate(R.layout.cy, parent, false)
        return SongsComponentViewHolder(context, view)
    }

}
