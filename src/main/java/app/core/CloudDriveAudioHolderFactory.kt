/*
 * Produces a CloudDriveAudioViewHolder from R.layout.cj, the layout AudioHolderFactory also
 * inflates, so edits to that layout reach both holders.
 */
package app.core

import android.content.Context
import android.view.LayoutInflater
import android.view.ViewGroup

import com.music.v4.gui.mixlist.viewholder.CloudDriveAudioViewHolder
import com.dradaza.v4.gui.mixlist.BaseViewHolder

import music.download.free.muiscplayer.offline.mp3player.R

class CloudDriveAudioHolderFactory : ViewHolderFactory3() {
    override fun createViewHolder(context: Context, parent: ViewGroup): BaseViewHolder<*> {
        // Parent supplies layout params, and false keeps the inflated view detached.
        val inflate = LayoutInflater.from(context)
            .inflate(R.layout.cj, parent, false)
        return CloudDriveAudioViewHolder(context, inflate)
    }
}
