/*
 * Builds the list row holder for AudioFolderManageViewHolder by inflating its layout and handing
 * the view to the holder together with the context.
 */
package app.core

import android.content.Context
import android.view.LayoutInflater
import android.view.ViewGroup
import com.music.v4.gui.mixlist.viewholder.AudioFolderManageViewHolder
import com.dradaza.v4.gui.mixlist.BaseViewHolder
import music.download.free.muiscplayer.offline.mp3player.R

class AudioFolderManageHolderFactory : ViewHolderFactory2() {
    override fun createViewHolder(context: Context, parent: ViewGroup): BaseViewHolder<*> {
        // Inflating against parent with attachToRoot false gives the row parent's layout params
        // while leaving the adding of the view to the list.
        return AudioFolderManageViewHolder(
            context,
            LayoutInflater.from(context).inflate(R.layout.lo, parent, false)
        )
    }
}
