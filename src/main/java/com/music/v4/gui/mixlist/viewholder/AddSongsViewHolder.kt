/*
 * Row holder whose only behaviour is a click on its R.id.eq view, which passes the bound
 * playlist's name and song count to IntentNavigator.addSongsFromPlaylist; binding draws nothing.
 */
package com.music.v4.gui.mixlist.viewholder

import android.content.Context
import android.view.View
import app.core.IntentNavigator
import com.music.v4.gui.model.PlaylistInfo
import com.dradaza.v4.gui.mixlist.BaseViewHolder
import music.download.free.muiscplayer.offline.mp3player.R

class AddSongsViewHolder(context: Context, itemView: View) : BaseViewHolder<PlaylistInfo?>(context, itemView) {
    init {
        itemView.findViewById<View>(R.id.eq).setOnClickListener {
            data?.let {
                // A null song count is sent as 0.
                IntentNavigator.addSongsFromPlaylist(context, source, "playlist_detail", it.playlistName, it.songsCount ?: 0)
            }
        }
    }

    override fun bindData(info: PlaylistInfo?) {

    }
}
