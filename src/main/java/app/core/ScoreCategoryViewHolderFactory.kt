/*
 * Produces ScoreCategoryViewHolder instances, each over a fresh inflation of layout ne placed
 * under the given parent but not attached to it.
 */
package app.core

import android.content.Context
import android.view.LayoutInflater
import android.view.ViewGroup
import com.music.player.module.other.scoreguide.ScoreCategoryViewHolder
import com.dradaza.v4.gui.mixlist.BaseViewHolder
import music.download.free.muiscplayer.offline.mp3player.R

class ScoreCategoryViewHolderFactory internal constructor() : ViewHolderFactory3() {

    override fun createViewHolder(context: Context, parent: ViewGroup): BaseViewHolder<*> {
        // The false argument makes the parent supply layout parameters only, so the caller stays
        // in charge of attaching the view.
        val view = LayoutInflater.from(context).inflate(R.layout.ne, parent, false)
        return ScoreCategoryViewHolder(context, view)
    }

}
