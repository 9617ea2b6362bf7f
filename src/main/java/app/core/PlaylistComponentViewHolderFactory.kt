/*
 * Creates PlaylistComponentViewHolder objects by inflating layout cx with the caller's parent for
 * layout parameters, without attaching it.
 */
package app.core

import android.content.Context
import android.view.LayoutInflater
import android.view.ViewGroup
import com.music.player.module.trending.PlaylistComponentViewHolder
import com.dradaza.v4.gui.mixlist.BaseViewHolder
import music.download.free.muiscplayer.offline.mp3player.R

class PlaylistComponentViewHolderFactory internal constructor() : ViewHolderFactory3() {

    override fun createViewHolder(context: Context, parent: ViewGroup): BaseViewHolder<*> {
        // The view is not attached here, and adding it to the hierarchy is left to the caller.
        val view = LayoutInflater.from(context).inflate(R.layout.cx, parent, false)
        return PlaylistComponentViewHolder(context, view)
    }

}
