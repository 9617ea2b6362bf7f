/*
 * Builds a LocalSearchVideoViewHolder over R.layout.ov, a layout LocalVideoHolderFactory also
 * inflates, so a change to that layout affects both holders.
 */
package app.core

import android.content.Context
import android.view.LayoutInflater
import android.view.ViewGroup

import com.music.v4.gui.mixlist.viewholder.LocalSearchVideoViewHolder
import com.dradaza.v4.gui.mixlist.BaseViewHolder

import music.download.free.muiscplayer.offline.mp3player.R

class LocalSearchVideoHolderFactory : ViewHolderFactory3() {
    override fun createViewHolder(context: Context, parent: ViewGroup): BaseViewHolder<*> {
        // attachToRoot is false, so parent only supplies layout params for the new root view.
        val inflate = LayoutInflater.from(context)
            .inflate(R.layout.ov, parent, false)
        return LocalSearchVideoViewHolder(context, inflate)
    }
}
