/*
 * Creates ChartPlaylistComponentViewHolder objects by inflating layout cv under the parent,
 * without attaching it, and passing the view with its context to the holder.
 */
package app.core

import android.content.Context
import android.view.LayoutInflater
import android.view.ViewGroup
import com.music.player.module.trending.ChartPlaylistComponentViewHolder
import com.dradaza.v4.gui.mixlist.BaseViewHolder
import music.download.free.muiscplayer.offline.mp3player.R

class ChartPlaylistComponentViewHolderFactory internal constructor() : ViewHolderFactory3() {

    /**
     * The override returns the concrete holder widened to BaseViewHolder with a star projection,
     * so callers never see its item type.
     */
    override fun createViewHolder(context: Context, parent: ViewGroup): BaseViewHolder<*> {
        val view = LayoutInflater.from(context).inflate(R.layout.cv, parent, false)
        return ChartPlaylistComponentViewHolder(context, view)
    }

}
