/*
 * Produces the download-songs holder from a plain inflated view rather than a binding class, since
 * DownloadSongsViewHolder takes the raw View.
 */
package app.core

import android.content.Context
import android.view.LayoutInflater
import android.view.ViewGroup
import com.music.v4.gui.mixlist.viewholder.DownloadSongsViewHolder
import com.dradaza.v4.gui.mixlist.BaseViewHolder
import music.download.free.muiscplayer.offline.mp3player.R

class DownloadSongsHolderFactory internal constructor() : ViewHolderFactory() {
    override fun createViewHolder(context: Context, parent: ViewGroup): BaseViewHolder<*> {
        // Inflates R.layout.eo against parent without attaching it.
        val view = LayoutInflater.from(context).inflate(R.layout.eo, parent, false)
        return DownloadSongsViewHolder(context, view)
    }
}
