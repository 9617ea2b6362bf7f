/*
 * Feeds the mini player bar's pager, inflating one of two item layouts by view type and sending
 * every item click to the callback given in the constructor.
 */
package com.music.v4.gui.fragment

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup

import androidx.recyclerview.widget.RecyclerView

import music.download.free.muiscplayer.offline.mp3player.R

import app.core.ColdStartResources

class MiniBarPlayerPagerAdapter(private val clickListener: () -> Unit) : AbsAudioPlayerPagerAdapter() {

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): AbsViewHolder {
        val inflater = LayoutInflater.from(parent.context)
        // View type 1 takes the jb layout with OnlineMediaViewHolder; any other type takes ja with
        // LocalMediaViewHolder.
        val resId = if (viewType == 1) R.layout.jb else R.layout.ja
        val itemView = ColdStartResources.pollLayout(inflater, resId, null)
        itemView.setOnClickListener {
            onItemClick(itemView)
        }
        // MATCH_PARENT on both axes makes each item fill the whole page.
        itemView.layoutParams =
                RecyclerView.LayoutParams(RecyclerView.LayoutParams.MATCH_PARENT, RecyclerView.LayoutParams.MATCH_PARENT)
        return if (viewType == 1) OnlineMediaViewHolder(itemView) else LocalMediaViewHolder(
                itemView)
    }

    /**
     * The clicked view is not passed on, so every item fires the same callback.
     */
    private fun onItemClick(itemView: View) {
        clickListener.invoke()
    }
}
