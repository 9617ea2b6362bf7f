/*
 * Produces a SpaceViewHolder around R.layout.o1, inflated against the parent but left unattached.
 */
package app.core

import android.content.Context
import android.view.LayoutInflater
import android.view.ViewGroup

import com.music.v4.gui.mixlist.viewholder.SpaceViewHolder
import com.dradaza.v4.gui.mixlist.BaseViewHolder

import music.download.free.muiscplayer.offline.mp3player.R

class SpaceHolderFactory : ViewHolderFactory3() {
    override fun createViewHolder(context: Context, parent: ViewGroup): BaseViewHolder<*> {
        // Each call inflates anew, and the factory keeps no fields between calls.
        val inflate = LayoutInflater.from(context)
            .inflate(R.layout.o1, parent, false)
        return SpaceViewHolder(context, inflate)
    }

}
