/*
 * Builds an AddSongViewHolder for ViewHolderFactory3 by inflating R.layout.io under the given
 * parent and wrapping the resulting view.
 */
package app.core

import android.content.Context
import android.view.LayoutInflater
import android.view.ViewGroup

import com.music.v4.gui.mixlist.viewholder.AddSongViewHolder
import com.dradaza.v4.gui.mixlist.BaseViewHolder

import music.download.free.muiscplayer.offline.mp3player.R

class AddSongHolderFactory : ViewHolderFactory3() {
    override fun createViewHolder(context: Context, parent: ViewGroup): BaseViewHolder<*> {
        // With attachToRoot false, parent only supplies layout params and the caller attaches the
        // view.
        val inflate = LayoutInflater.from(context)
            .inflate(R.layout.io, parent, false)
        return AddSongViewHolder(context, inflate)
    }
}
