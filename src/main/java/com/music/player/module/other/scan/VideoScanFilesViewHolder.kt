/*
 * Video row for the scan files list. It hides the thumbnail, shows a toast on tap instead of the
 * usual action, and shows no menu.
 */
package com.music.player.module.other.scan

import android.content.Context
import android.view.View
import com.music.v4.gui.mixlist.viewholder.LocalVideoViewHolder
import com.alvatix.util.ToastUtil
import music.download.free.muiscplayer.offline.mp3player.R

class VideoScanFilesViewHolder(context: Context, itemView: View) :
    LocalVideoViewHolder(context, itemView) {

    init {
        thumbnail?.visibility = View.GONE
        itemView.setOnClickListener {
            showItemClickToast()
        }
    }

    private fun showItemClickToast() {
        ToastUtil.showToast(R.string.a83)
    }

    /**
     * The empty override leaves the menu with no effect.
     */
    override fun showMenu(view: View) {}
}
