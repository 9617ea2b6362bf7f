/*
 * Makes a LoadingViewHolder by inflating layout pb under the supplied parent without attaching it,
 * returned as a BaseViewHolder.
 */
package app.core

import android.content.Context
import android.view.LayoutInflater
import android.view.ViewGroup
import com.music.v4.gui.mixlist.viewholder.LoadingViewHolder
import com.dradaza.v4.gui.mixlist.BaseViewHolder
import music.download.free.muiscplayer.offline.mp3player.R

class LoadingViewHolderFactory internal constructor() : ViewHolderFactory3() {

    override fun createViewHolder(context: Context, parent: ViewGroup): BaseViewHolder<*> {
        // Every call returns a separate view, so many loading rows can exist at once without
        // sharing state.
        val view = LayoutInflater.from(context).inflate(R.layout.pb, parent, false)
        return LoadingViewHolder(context, view)
    }

}
