/*
 * Supplies ChartAudioViewHolder rows: each call inflates a new item view and wraps it with the
 * context in a holder.
 */
package app.core

import android.content.Context
import android.view.LayoutInflater
import android.view.ViewGroup
import com.music.v4.gui.mixlist.viewholder.ChartAudioViewHolder
import com.dradaza.v4.gui.mixlist.BaseViewHolder
import music.download.free.muiscplayer.offline.mp3player.R

class ChartAudioHolderFactory : ViewHolderFactory2() {
    override fun createViewHolder(context: Context, parent: ViewGroup): BaseViewHolder<*> {
        // The false flag keeps the inflated row detached from parent, which still supplies its
        // layout params.
        return ChartAudioViewHolder(
            context,
            LayoutInflater.from(context).inflate(R.layout.cq, parent, false)
        )
    }
}
