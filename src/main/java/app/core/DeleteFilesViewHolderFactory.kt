/*
 * Inflates the layout named is and wraps it in a DeleteFilesViewHolder, which is returned as a
 * BaseViewHolder.
 */
package app.core

import android.content.Context
import android.view.LayoutInflater
import android.view.ViewGroup
import com.music.player.module.other.scan.DeleteFilesViewHolder
import com.dradaza.v4.gui.mixlist.BaseViewHolder
import music.download.free.muiscplayer.offline.mp3player.R

class DeleteFilesViewHolderFactory internal constructor() : ViewHolderFactory3() {

    override fun createViewHolder(context: Context, parent: ViewGroup): BaseViewHolder<*> {
        // The resource name is a Kotlin keyword, so it must stay in backticks for this line to
        // compile.
        val view = LayoutInflater.from(context).inflate(R.layout.`is`, parent, false)
        return DeleteFilesViewHolder(context, view)
    }

}
