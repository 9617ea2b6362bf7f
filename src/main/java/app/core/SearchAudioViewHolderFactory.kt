/*
 * Wraps a new inflation of the shared cj layout in a SearchAudioViewHolder and returns it as a
 * BaseViewHolder.
 */
package app.core

import android.content.Context
import android.view.LayoutInflater
import android.view.ViewGroup
import com.music.v4.gui.mixlist.viewholder.SearchAudioViewHolder
import com.dradaza.v4.gui.mixlist.BaseViewHolder
import music.download.free.muiscplayer.offline.mp3player.R

class SearchAudioViewHolderFactory internal constructor() : ViewHolderFactory3() {

    override fun createViewHolder(context: Context, parent: ViewGroup): BaseViewHolder<*> {
        // Layout cj also backs the audio scan, home song and song item holders, so this holder's
        // look follows changes made for them.
        val view = LayoutInflater.from(context).inflate(R.layout.cj, parent, false)
        return SearchAudioViewHolder(context, view)
    }

}
