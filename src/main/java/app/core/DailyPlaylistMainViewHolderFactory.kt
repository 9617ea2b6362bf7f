/*
 * Builds a DailyPlaylistMainViewHolder by inflating layout ir inside the given parent, leaving it
 * detached, and handing the view to the holder.
 */
package app.core

import android.content.Context
import android.view.LayoutInflater
import android.view.ViewGroup
import com.music.player.module.playlist.daily.DailyPlaylistMainViewHolder
import com.dradaza.v4.gui.mixlist.BaseViewHolder
import music.download.free.muiscplayer.offline.mp3player.R

class DailyPlaylistMainViewHolderFactory internal constructor() : ViewHolderFactory3() {

    /**
     * Each invocation inflates a new view, so no view is shared between holders made by this
     * factory.
     */
    override fun createViewHolder(context: Context, parent: ViewGroup): BaseViewHolder<*> {
        val view = LayoutInflater.from(context).inflate(R.layout.ir, parent, false)
        return DailyPlaylistMainViewHolder(context, view)
    }

}
