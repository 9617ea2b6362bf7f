/*
 * Links the item's PlayPosView to a player panel in a separately inflated layout once at
 * construction, and exposes it to AbsViewHolder through the overridden playPosView property.
 */
package com.music.v4.gui.fragment

import android.view.View
import app.core.PlayerPanelView
import app.core.PlayerViewProvider
import com.music.player.feature.windowmode.PlayPosView
import music.download.free.muiscplayer.offline.mp3player.R

class OnlineMediaViewHolder(itemView: View) : AbsViewHolder(itemView) {
    override val playPosView: PlayPosView

    init {
        playPosView = itemView.findViewById(R.id.a1g)
        val view = View.inflate(itemView.getContext(), R.layout.mh, null)
        playPosView.setupViewProvider(object : PlayerViewProvider(view) {
            override fun getPlayerView(): PlayerPanelView {
                return view.findViewById<View>(R.id.a1p) as PlayerPanelView
            }
        })
    }

}
