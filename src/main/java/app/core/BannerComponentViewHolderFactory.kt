/*
 * Supplies BannerComponentViewHolder instances by inflating layout cu under the parent without
 * attaching it and binding the result to a new holder.
 */
package app.core

import android.content.Context
import android.view.LayoutInflater
import android.view.ViewGroup
import com.music.player.module.trending.BannerComponentViewHolder
import com.dradaza.v4.gui.mixlist.BaseViewHolder
import music.download.free.muiscplayer.offline.mp3player.R

class BannerComponentViewHolderFactory internal constructor() : ViewHolderFactory3() {

    override fun createViewHolder(context: Context, parent: ViewGroup): BaseViewHolder<*> {
        // The inflater and the holder use the same context, so resources resolve against one
        // theme.
        val view = LayoutInflater.from(context).inflate(R.layout.cu, parent, false)
        return BannerComponentViewHolder(context, view)
    }

}
