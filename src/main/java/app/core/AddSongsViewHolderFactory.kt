/*
 * Inflates layout p8 inside the given parent and wraps the view in an AddSongsViewHolder, which
 * the caller receives typed as a BaseViewHolder.
 */
package app.core

import android.content.Context
import android.view.LayoutInflater
import android.view.ViewGroup
import com.music.v4.gui.mixlist.viewholder.AddSongsViewHolder
import com.dradaza.v4.gui.mixlist.BaseViewHolder
import music.download.free.muiscplayer.offline.mp3player.R

class AddSongsViewHolderFactory internal constructor() : ViewHolderFactory3() {

    override fun createViewHolder(context: Context, parent: ViewGroup): BaseViewHolder<*> {
        // Passing false keeps the view detached, and the parent only shapes its layout parameters.
        val view = LayoutInflater.from(context).inflate(R.layout.p8, parent, false)
        return AddSongsViewHolder(context, view)
    }

}
