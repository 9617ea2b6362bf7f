/*
 * Binds one video row of a RecyclerView list (thumbnail, name and two text lines) and highlights
 * the row for the active item. It reports taps by adapter position. The views are looked up once
 * in the constructor, and the whole row is its own click listener, so bind only fills in data.
 */
package com.music.player.module.video

import android.view.View
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import app.core.CoverLoader
import app.core.MediaUtils
import app.core.Transformer2
import app.core.UnitObject
import com.music.player.media.MediaWrapper
import com.music.player.module.base.widget.LPImageView
import music.download.free.muiscplayer.offline.mp3player.R

class VideoPlayListHolder(itemView: View, private val itemClickListener: Transformer2<Int, UnitObject>) :
    RecyclerView.ViewHolder(itemView), View.OnClickListener {
    private val thumbView: LPImageView
    private val titleView: TextView
    private val subtitleView: TextView
    private val durationView: TextView
    
    fun bind(video: MediaWrapper?, isActive: Boolean) {
        // A null entry keeps its slot in the adapter, but the row is hidden with GONE instead of
        // being removed.
        if (video == null) {
            itemView.visibility = View.GONE
            return
        }
        itemView.visibility = View.VISIBLE
        
        // 使用LPImageView进行封面加载
        CoverLoader.setImageURI(thumbView, video, R.drawable.ng, 8f, LPImageView.Companion.DayNightRequestListener(thumbView))
        titleView.text = video.baseName
        subtitleView.text = video.durationText
        // The selected state lets the layout's selectors style the current item. It is set on
        // every bind, so a recycled row never keeps an old highlight.
        titleView.isSelected = isActive
        durationView.isSelected = isActive
        val subTitle: String = MediaUtils.getFileInfo(itemView.context, video)
        durationView.text = subTitle
    }

    override fun onClick(v: View?) {
        // adapterPosition is RecyclerView.NO_POSITION (-1) while the row is being removed, so the
        // listener can receive -1.
        itemClickListener.invoke(adapterPosition)
    }

    init {
        thumbView = itemView.findViewById(R.id.sh)
        titleView = itemView.findViewById(R.id.aex)
        subtitleView = itemView.findViewById(R.id.aes)
        durationView = itemView.findViewById(R.id.ae9)
        itemView.setOnClickListener(this)
    }
}
