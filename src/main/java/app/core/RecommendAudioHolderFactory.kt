/*
 * Builds a RecommendAudioViewHolder from a freshly inflated R.layout.pe, using the parent only to
 * derive layout params.
 */
package app.core

import android.content.Context
import android.view.LayoutInflater
import android.view.ViewGroup

import com.music.v4.gui.mixlist.viewholder.RecommendAudioViewHolder
import com.dradaza.v4.gui.mixlist.BaseViewHolder

import music.download.free.muiscplayer.offline.mp3player.R

class RecommendAudioHolderFactory : ViewHolderFactory3() {
    override fun createViewHolder(context: Context, parent: ViewGroup): BaseViewHolder<*> {
        // With attachToRoot false, inflate returns the layout's own root rather than the parent.
        val inflate = LayoutInflater.from(context)
            .inflate(R.layout.pe, parent, false)
        return RecommendAudioViewHolder(context, inflate)
    }
}
