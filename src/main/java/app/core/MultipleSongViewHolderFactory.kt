/*
 * Inflates layout pc under the parent, leaves it unattached and wraps it in a
 * MultipleSongViewHolder that gets the same context.
 */
package app.core

import android.content.Context
import android.view.LayoutInflater
import android.view.ViewGroup
import com.music.v4.gui.mixlist.viewholder.MultipleSongViewHolder
import com.dradaza.v4.gui.mixlist.BaseViewHolder
import music.download.free.muiscplayer.offline.mp3player.R

class MultipleSongViewHolderFactory internal constructor() : ViewHolderFactory3() {

    override fun createViewHolder(context: Context, parent: ViewGroup): BaseViewHolder<*> {
        // Because the layout is inflated against the real parent, its root layout attributes take
        // effect and are not dropped.
        val view = LayoutInflater.from(context).inflate(R.layout.pc, parent, false)
        return MultipleSongViewHolder(context, view)
    }

}
