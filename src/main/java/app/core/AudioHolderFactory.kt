/*
 * Inflates R.layout.cj and wraps it in an AudioViewHolder; CloudDriveAudioHolderFactory inflates
 * this same layout for its own holder.
 */
package app.core

import android.content.Context
import android.view.LayoutInflater
import android.view.ViewGroup

import com.music.v4.gui.mixlist.viewholder.AudioViewHolder
import com.dradaza.v4.gui.mixlist.BaseViewHolder

import music.download.free.muiscplayer.offline.mp3player.R

class AudioHolderFactory : ViewHolderFactory3() {
    override fun createViewHolder(context: Context, parent: ViewGroup): BaseViewHolder<*> {


        // The view is not attached to parent here, so the caller decides when it joins the
        // hierarchy.
        val inflate = LayoutInflater.from(context)
            .inflate(R.layout.cj, parent, false)
        return AudioViewHolder(context, inflate)
    }
}
