/*
 * Produces a ChartASongItemViewHolder for each request by inflating layout oq under the supplied
 * parent and wrapping the unattached view.
 */
package app.core

import android.content.Context
import android.view.LayoutInflater
import android.view.ViewGroup
import com.music.player.module.trending.ChartASongItemViewHolder
import com.dradaza.v4.gui.mixlist.BaseViewHolder
import music.download.free.muiscplayer.offline.mp3player.R

class ChartASongItemViewHolderFactory internal constructor() : ViewHolderFactory3() {

    override fun createViewHolder(context: Context, parent: ViewGroup): BaseViewHolder<*> {
        // attachToRoot is false, so attaching the returned view to a parent is left to the caller.
        val view = LayoutInflater.from(context).inflate(R.layout.oq, parent, false)
        return ChartASongItemViewHolder(context, view)
    }

}
