/*
 * Creates SearchAlbumViewHolder from a raw inflated View; no binding class is involved for this
 * row.
 */
package app.core

import android.content.Context
import android.view.LayoutInflater
import android.view.ViewGroup
import com.music.v4.gui.mixlist.viewholder.SearchAlbumViewHolder
import com.dradaza.v4.gui.mixlist.BaseViewHolder
import music.download.free.muiscplayer.offline.mp3player.R

class SearchAlbumHolderFactory internal constructor() : ViewHolderFactory() {
    override fun createViewHolder(context: Context, parent: ViewGroup): BaseViewHolder<*> {
        // Inflates R.layout.j6 with parent's layout params, detached.
        val view = LayoutInflater.from(context).inflate(R.layout.j6, parent, false)
        return SearchAlbumViewHolder(context, view)
    }
}
