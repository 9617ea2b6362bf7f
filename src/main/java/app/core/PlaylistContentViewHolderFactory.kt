/*
 * Supplies a PlaylistContentViewHolder for each call by inflating layout d3 under the parent and
 * handing the unattached view to the holder.
 */
package app.core

import android.content.Context
import android.view.LayoutInflater
import android.view.ViewGroup
import com.music.player.module.trending.PlaylistContentViewHolder
import com.dradaza.v4.gui.mixlist.BaseViewHolder
import music.download.free.muiscplayer.offline.mp3player.R

class PlaylistContentViewHolderFactory internal constructor() : ViewHolderFactory3() {

    override fun createViewHolder(context: Context, parent: ViewGroup): BaseViewHolder<*> {
        // The context passed to the holder is the same one whose inflater built the view.
        val view = LayoutInflater.from(context).inflate(R.layout.d3, parent, false)
        return PlaylistContentViewHolder(context, view)
    }

}
