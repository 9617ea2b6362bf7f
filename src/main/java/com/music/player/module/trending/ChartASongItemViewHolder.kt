package com.music.player.module.trending

import android.content.Context
import android.view.View
import com.music.v4.gui.mixlist.viewholder.AudioViewHolder

/**
 * A song row of a chart: the plain audio row (layout oq adds the chart look), playing the chart's
 * songs on a click.
 */
class ChartASongItemViewHolder(context: Context, itemView: View) : AudioViewHolder(context, itemView)
