/*
 * Creates ManageScanListViewHolder rows, each from a freshly inflated layout view plus the
 * context.
 */
package app.core

import android.content.Context
import android.view.LayoutInflater
import android.view.ViewGroup
import com.music.v4.gui.mixlist.viewholder.ManageScanListViewHolder
import com.dradaza.v4.gui.mixlist.BaseViewHolder
import music.download.free.muiscplayer.offline.mp3player.R

class ManageScanListHolderFactory : ViewHolderFactory2() {
    override fun createViewHolder(context: Context, parent: ViewGroup): BaseViewHolder<*> {
        // attachToRoot false lets parent supply layout params while leaving the row out of
        // parent's children.
        return ManageScanListViewHolder(
            context,
            LayoutInflater.from(context).inflate(R.layout.nc, parent, false)
        )
    }
}
