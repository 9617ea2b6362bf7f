/*
 * Shows a fixed card with two text buttons that open the hidden-files and scan-files screens.
 * Their listeners are set once in init and each is passed an empty string, and the manage icon is
 * made visible.
 */
package com.music.v4.gui.mixlist.viewholder

import android.content.Context
import android.view.View
import android.widget.TextView
import app.core.IntentNavigator
import com.dradaza.v4.gui.mixlist.BaseViewHolder
import music.download.free.muiscplayer.offline.mp3player.R

/**
 * 展示扫描结果和路径管理的卡片ViewHolder
 * */
class ManageScanListViewHolder(context: Context, itemView: View) :
    BaseViewHolder<Any>(context, itemView) {

    val itemView: View

    init {
        this.itemView = itemView
        val hiddenFiles: TextView = itemView.findViewById(R.id.dd)
        val scanFiles: TextView = itemView.findViewById(R.id.ag2)
        val manageIcon: TextView = itemView.findViewById(R.id.aex)

        manageIcon.visibility = View.VISIBLE
        hiddenFiles.setOnClickListener {
            IntentNavigator.openHiddenFiles(context, "")
        }
        scanFiles.setOnClickListener {
            IntentNavigator.openScanFiles(context, "", true)
        }
    }

    /**
     * Nothing depends on the bound item, so the card looks the same wherever it is placed.
     */
    override fun bindData(data: Any?) {

    }
}
