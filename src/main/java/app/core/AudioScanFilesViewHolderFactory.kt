/*
 * Creates an AudioScanFilesViewHolder over a freshly inflated cj layout and returns it through the
 * BaseViewHolder type that createViewHolder declares.
 */
package app.core

import android.content.Context
import android.view.LayoutInflater
import android.view.ViewGroup
import com.music.player.module.other.scan.AudioScanFilesViewHolder
import com.dradaza.v4.gui.mixlist.BaseViewHolder
import music.download.free.muiscplayer.offline.mp3player.R

class AudioScanFilesViewHolderFactory internal constructor() : ViewHolderFactory3() {

    override fun createViewHolder(context: Context, parent: ViewGroup): BaseViewHolder<*> {
        // Layout cj is also inflated by the HomeSongItem, SearchAudio and SongItem factories, so a
        // change to it reaches all four holders.
        val view = LayoutInflater.from(context).inflate(R.layout.cj, parent, false)
        return AudioScanFilesViewHolder(context, view)
    }

}
