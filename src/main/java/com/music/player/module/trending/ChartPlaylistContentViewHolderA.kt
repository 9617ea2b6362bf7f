package com.music.player.module.trending

import android.content.Context
import android.view.View

/**
 * A chart of a chart component row: its cover and title; a click opens the chart.
 */
class ChartPlaylistContentViewHolderA(context: Context, itemView: View) : PlaylistContentViewHolder(context, itemView) {

    override val playlistType: String
        get() = "chart"
}
