/*
 * Inflates layout d1 under the parent without attaching it and wraps the view in a
 * ChartPlaylistContentViewHolderA. This keeps the construction of that holder in one place.
 */
package app.core

import android.content.Context
import android.view.LayoutInflater
import android.view.ViewGroup
import com.music.player.module.trending.ChartPlaylistContentViewHolderA
import com.dradaza.v4.gui.mixlist.BaseViewHolder
import music.download.free.muiscplayer.offline.mp3player.R

class ChartPlaylistContentViewHolderAFactory internal constructor() : ViewHolderFactory3() {

    /**
     * The context passed in serves both for inflating the layout and as the holder's constructor
     * argument.
     */
    override fun createViewHolder(context: Context, parent: ViewGroup): BaseViewHolder<*> {
        val view = LayoutInflater.from(context).inflate(R.layout.d1, parent, false)
        return ChartPlaylistContentViewHolderA(context, view)
    }

}
