/*
 * Creates a HomeSongItemViewHolder on top of layout cj, inflated with the parent for layout
 * parameters and left unattached.
 */
package app.core

import android.content.Context
import android.view.LayoutInflater
import android.view.ViewGroup
import com.music.v4.gui.mixlist.viewholder.HomeSongItemViewHolder
import com.dradaza.v4.gui.mixlist.BaseViewHolder
import music.download.free.muiscplayer.offline.mp3player.R

class HomeSongItemViewHolderFactory internal constructor() : ViewHolderFactory3() {

    override fun createViewHolder(context: Context, parent: ViewGroup): BaseViewHolder<*> {
        // The cj layout is shared with three other factories here, so edits must suit every holder
        // that reads it.
        val view = LayoutInflater.from(context).inflate(R.layout.cj, parent, false)
        return HomeSongItemViewHolder(context, view)
    }

}
