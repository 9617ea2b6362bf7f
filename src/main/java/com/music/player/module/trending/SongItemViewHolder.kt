package com.music.player.module.trending

import android.content.Context
import android.view.View
import com.music.v4.gui.mixlist.viewholder.AudioViewHolder

/**
 * A song row of a songs component (free downloads, hot search): the plain audio row, cover,
 * title, subtitle, download and more buttons, playing the component's songs on a click.
 */
class SongItemViewHolder(context: Context, itemView: View) : AudioViewHolder(context, itemView)
