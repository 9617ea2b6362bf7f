/*
 * Creates a SearchHiddenAudioViewHolder over layout jj, which is inflated inside the parent and
 * left detached.
 */
package app.core

import android.content.Context
import android.view.LayoutInflater
import android.view.ViewGroup
import com.music.v4.gui.mixlist.viewholder.SearchHiddenAudioViewHolder
import com.dradaza.v4.gui.mixlist.BaseViewHolder
import music.download.free.muiscplayer.offline.mp3player.R

class SearchHiddenAudioViewHolderFactory internal constructor() : ViewHolderFactory3() {

    override fun createViewHolder(context: Context, parent: ViewGroup): BaseViewHolder<*> {
        // This holder uses its own layout jj instead of the cj layout that
        // SearchAudioViewHolderFactory inflates.
        val view = LayoutInflater.from(context).inflate(R.layout.jj, parent, false)
        return SearchHiddenAudioViewHolder(context, view)
    }

}
