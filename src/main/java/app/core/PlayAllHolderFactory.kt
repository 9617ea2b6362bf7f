/*
 * Creates a PlayAllViewHolder by inflating R.layout.f7, using the parent only for layout params.
 */
package app.core

import android.content.Context
import android.view.LayoutInflater
import android.view.ViewGroup

import com.music.v4.gui.mixlist.viewholder.PlayAllViewHolder
import com.dradaza.v4.gui.mixlist.BaseViewHolder

import music.download.free.muiscplayer.offline.mp3player.R

class PlayAllHolderFactory : ViewHolderFactory3() {
    override fun createViewHolder(context: Context, parent: ViewGroup): BaseViewHolder<*> {
        // LayoutInflater.from(context) uses the caller's context, so theme attributes in the
        // layout resolve against that context.
        val inflate = LayoutInflater.from(context)
            .inflate(R.layout.f7, parent, false)
        return PlayAllViewHolder(context, inflate)
    }
}
