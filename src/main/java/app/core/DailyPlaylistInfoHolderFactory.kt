/*
 * Inflates R.layout.p_ under the given parent without attaching it and returns the view wrapped in
 * a DailyPlaylistInfoViewHolder.
 */
package app.core

import android.content.Context
import android.view.LayoutInflater
import android.view.ViewGroup

import com.music.v4.gui.mixlist.viewholder.DailyPlaylistInfoViewHolder
import com.dradaza.v4.gui.mixlist.BaseViewHolder

import music.download.free.muiscplayer.offline.mp3player.R

class DailyPlaylistInfoHolderFactory : ViewHolderFactory3() {
    override fun createViewHolder(context: Context, parent: ViewGroup): BaseViewHolder<*> {
        val inflate = LayoutInflater.from(context)
            .inflate(R.layout.p_, parent, false)
        // The holder receives the context argument the factory was called with, not one taken from
        // parent.
        return DailyPlaylistInfoViewHolder(context, inflate)
    }
}
