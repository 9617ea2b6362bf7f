/*
 * Provides FeedbackViewHolder instances, each built over a fresh inflation of layout bq placed
 * under the parent but not attached to it.
 */
package app.core

import android.content.Context
import android.view.LayoutInflater
import android.view.ViewGroup
import com.music.player.feature.lyrics.feedback.FeedbackViewHolder
import com.dradaza.v4.gui.mixlist.BaseViewHolder
import music.download.free.muiscplayer.offline.mp3player.R

class FeedbackViewHolderFactory internal constructor() : ViewHolderFactory3() {

    override fun createViewHolder(context: Context, parent: ViewGroup): BaseViewHolder<*> {
        // The false flag means the parent supplies layout parameters only, and attaching is left
        // to whoever uses the holder.
        val view = LayoutInflater.from(context).inflate(R.layout.bq, parent, false)
        return FeedbackViewHolder(context, view)
    }
}
