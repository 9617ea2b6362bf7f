/*
 * Builds HotSearchViewHolder from a raw View, since that holder takes the inflated view rather
 * than a binding class.
 */
package app.core

import android.content.Context
import android.view.LayoutInflater
import android.view.ViewGroup
import com.music.v4.gui.mixlist.viewholder.HotSearchViewHolder
import com.dradaza.v4.gui.mixlist.BaseViewHolder
import music.download.free.muiscplayer.offline.mp3player.R

class HotSearchHolderFactory internal constructor() : ViewHolderFactory() {
    override fun createViewHolder(context: Context, parent: ViewGroup): BaseViewHolder<*> {
        // Inflates R.layout.il with parent's layout params, leaving it detached.
        val view = LayoutInflater.from(context).inflate(R.layout.il, parent, false)
        return HotSearchViewHolder(context, view)
    }
}
