/*
 * Builds a VideoScanFilesViewHolder by inflating layout ov under the parent and leaving it
 * detached for the caller to attach.
 */
package app.core

import android.content.Context
import android.view.LayoutInflater
import android.view.ViewGroup
import com.music.player.module.other.scan.VideoScanFilesViewHolder
import com.dradaza.v4.gui.mixlist.BaseViewHolder
import music.download.free.muiscplayer.offline.mp3player.R

class VideoScanFilesViewHolderFactory internal constructor() : ViewHolderFactory3() {

    override fun createViewHolder(context: Context, parent: ViewGroup): BaseViewHolder<*> {
        // Unlike the audio scan factory, which shares cj, the video scan holder has its own
        // layout, ov.
        val view = LayoutInflater.from(context).inflate(R.layout.ov, parent, false)
        return VideoScanFilesViewHolder(context, view)
    }

}
