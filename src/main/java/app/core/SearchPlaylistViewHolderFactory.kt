/*
 * Creates SearchPlaylistViewHolder instances, each over a fresh inflation of layout pd placed
 * under the given parent but not attached.
 */
package app.core

import android.content.Context
import android.view.LayoutInflater
import android.view.ViewGroup
import com.music.v4.gui.mixlist.viewholder.SearchPlaylistViewHolder
import com.dradaza.v4.gui.mixlist.BaseViewHolder
import music.download.free.muiscplayer.offline.mp3player.R

class SearchPlaylistViewHolderFactory internal constructor() : ViewHolderFactory3() {

    override fun createViewHolder(context: Context, parent: ViewGroup): BaseViewHolder<*> {
        // Inflating against the parent keeps the root layout parameters from pd, and attaching is
        // left to the caller.
        val view = LayoutInflater.from(context).inflate(R.layout.pd, parent, false)
        return SearchPlaylistViewHolder(context, view)
    }

}
