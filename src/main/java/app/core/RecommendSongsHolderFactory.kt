/*
 * Builds RecommendSongsViewHolder from a plain View inflated from R.layout.pf, since that holder's
 * constructor takes a View, not a binding.
 */
package app.core

import android.content.Context
import android.view.LayoutInflater
import android.view.ViewGroup
import com.music.v4.gui.mixlist.viewholder.RecommendSongsViewHolder
import com.dradaza.v4.gui.mixlist.BaseViewHolder
import music.download.free.muiscplayer.offline.mp3player.R

class RecommendSongsHolderFactory internal constructor() : ViewHolderFactory() {
    override fun createViewHolder(context: Context, parent: ViewGroup): BaseViewHolder<*> {
        // The view is not added to parent here; the caller attaches it.
        val view = LayoutInflater.from(context).inflate(R.layout.pf, parent, false)
        return RecommendSongsViewHolder(context, view)
    }
}
