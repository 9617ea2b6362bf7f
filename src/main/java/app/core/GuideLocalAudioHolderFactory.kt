/*
 * Creates GuideLocalAudioViewHolder rows by inflating their layout view and passing it with the
 * context.
 */
package app.core

import android.content.Context
import android.view.LayoutInflater
import android.view.ViewGroup
import com.music.v4.gui.mixlist.viewholder.GuideLocalAudioViewHolder
import com.dradaza.v4.gui.mixlist.BaseViewHolder
import music.download.free.muiscplayer.offline.mp3player.R

class GuideLocalAudioHolderFactory : ViewHolderFactory2() {
    override fun createViewHolder(context: Context, parent: ViewGroup): BaseViewHolder<*> {
        // Passing parent with attachToRoot false sizes the row from parent's layout params without
        // adding it there.
        return GuideLocalAudioViewHolder(
            context,
            LayoutInflater.from(context).inflate(R.layout.i5, parent, false)
        )
    }
}
