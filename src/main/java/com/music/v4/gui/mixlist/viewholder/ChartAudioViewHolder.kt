package com.music.v4.gui.mixlist.viewholder

import android.content.Context
import android.view.View
import androidx.appcompat.widget.AppCompatTextView
import app.core.ThemeAttrUtils
import com.music.player.media.MediaWrapper
import music.download.free.muiscplayer.offline.mp3player.R

class ChartAudioViewHolder(context: Context, itemView: View) : AudioViewHolder(context, itemView) {
    private val rankView: AppCompatTextView?

    init {
        rankView = itemView.findViewById(R.id.a2o)
    }

    override fun bindData(wrapper: MediaWrapper?) {
        super.bindData(wrapper)

        // The chart page's play-all row is position 0, so the first song (position 1) shows rank 1.
        val rank = adapterPosition
        rankView?.text = rank.toString()

        // Update text color based on rank ranges
        var textColor = ThemeAttrUtils.getThemeColor(context.theme, com.android.crashx.R.attr.main_primary)
        // Ranks 1 to 3 keep the primary color, and rank 4 onward uses the tertiary color.
        if (rank > 3) {
            textColor = ThemeAttrUtils.getThemeColor(context.theme, com.android.crashx.R.attr.foreground_tertiary)
        }
        rankView?.setTextColor(textColor)
    }
}
