/*
 * Empty-state row for the video list, filled once in init with an image and text, plus a stub
 * whose inflated view opens file scanning when tapped.
 */
package com.music.player.module.video.recyclerview

import android.view.View
import android.view.ViewStub
import android.widget.ImageView
import android.widget.TextView

import app.core.IntentNavigator
import app.core.VideoItemViewHolder
import com.music.player.module.base.widget.quickadapter.BaseQuickViewHolder
import music.download.free.muiscplayer.offline.mp3player.R

class EmptyViewHolder(itemView: View) : BaseQuickViewHolder<Any>(itemView), VideoItemViewHolder {
    init {
        itemView.visibility = View.VISIBLE
        itemView.findViewById<ImageView>(R.id.ud)?.also {
            it.visibility = View.VISIBLE
            it.setImageResource(R.drawable.nf)
        }
        itemView.findViewById<TextView>(R.id.aew).also {
            it.setText(R.string.a9h)
        }
        // ViewStub.inflate can run only once per stub, which holds because this is in init;
        // bindData does nothing, so the row never changes after construction.
        itemView.findViewById<ViewStub>(R.id.a8d).inflate()?.setOnClickListener {
            IntentNavigator.openScanFiles(view.context, "", true)
        }
    }

    override fun bindData(data: Any?) {

    }
}
